/*
 * Abstract visitable node typed to Any? with no fields or methods of its own.
 */
package app.emit.node

abstract class NullNode : Visitable<Any?>
