/*
 * Abstract visitable node typed to Any? that declares no members of its own.
 */
package app.emit.node

abstract class ScopeNode : Visitable<Any?>
