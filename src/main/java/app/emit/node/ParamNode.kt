/*
 * Abstract visitable node holding a nullable child array and a nullable Slot2, both exposed as JVM
 * fields.
 */
package app.emit.node

import base.types.slots.Slot2

abstract class ParamNode : Visitable<Any?> {
    @JvmField var children: Array<out Visitable<*>>? = null
    @JvmField var slot: Slot2? = null
}
