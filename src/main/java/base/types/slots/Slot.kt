package base.types.slots

interface Slot
