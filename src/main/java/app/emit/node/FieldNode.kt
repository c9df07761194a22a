/*
 * Abstract visitable node with a nullable child-node array and a nullable Slot, both public JVM
 * fields.
 */
package app.emit.node

import base.types.slots.Slot

abstract class FieldNode : Visitable<Any?> {
    @JvmField var children: Array<out Visitable<*>>? = null
    @JvmField var slot: Slot? = null
}
