/*
 * Abstract visitable node typed to Any? with no fields or methods beyond Visitable.
 */
package app.emit.node

abstract class ChainNode : Visitable<Any?>
