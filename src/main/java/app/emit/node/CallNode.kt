/*
 * Abstract visitable node typed to Any? that adds no members to the Visitable contract.
 */
package app.emit.node

abstract class CallNode : Visitable<Any?>
