/*
 * Abstract visitable node holding an optional array of child nodes and an optional Mark slot, both
 * mutable.
 */
package app.emit.node

import base.types.slots.Mark

abstract class BlockNode : Visitable<Any?> {
    @JvmField var children: Array<out Visitable<*>>? = null
    @JvmField var slot: Mark? = null
}
