/*
 * Abstract visitable node typed to Any? with an empty body and no state of its own.
 */
package app.emit.node

abstract class LoopNode : Visitable<Any?>
