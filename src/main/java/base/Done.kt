package base

interface Done
