/*
 * Abstract visitable node carrying a nullable child array and a nullable Slot, both settable
 * directly from Java.
 */
package app.emit.node

import base.types.slots.Slot

abstract class GroupNode : Visitable<Any?> {
    @JvmField var children: Array<out Visitable<*>>? = null
    @JvmField var slot: Slot? = null
}
