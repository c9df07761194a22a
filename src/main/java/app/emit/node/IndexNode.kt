/*
 * Abstract visitable node with an optional child array and an optional Slot2, both null until
 * assigned.
 */
package app.emit.node

import base.types.slots.Slot2

abstract class IndexNode : Visitable<Any?> {
    @JvmField var children: Array<out Visitable<*>>? = null
    @JvmField var slot: Slot2? = null
}
