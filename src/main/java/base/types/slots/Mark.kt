package base.types.slots

interface Mark
