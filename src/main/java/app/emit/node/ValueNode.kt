/*
 * Abstract visitable node with a mutable nullable child array and a mutable nullable Slot2, both
 * public JVM fields.
 */
package app.emit.node

import base.types.slots.Slot2

abstract class ValueNode : Visitable<Any?> {
    @JvmField var children: Array<out Visitable<*>>? = null
    @JvmField var slot: Slot2? = null
}
