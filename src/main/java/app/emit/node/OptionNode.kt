/*
 * Abstract visitable node over Any? that adds no members beyond the Visitable contract.
 */
package app.emit.node

abstract class OptionNode : Visitable<Any?>
