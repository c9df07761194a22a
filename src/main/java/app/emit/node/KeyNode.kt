/*
 * Abstract visitable node parameterised with Any? and carrying no state of its own.
 */
package app.emit.node

abstract class KeyNode : Visitable<Any?>
