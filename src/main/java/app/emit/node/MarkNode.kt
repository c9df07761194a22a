/*
 * Abstract visitable node parameterised with Any? that defines no members of its own.
 */
package app.emit.node

abstract class MarkNode : Visitable<Any?>
