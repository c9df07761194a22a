/*
 * Abstract visitable node parameterised with Any? that has an empty body.
 */
package app.emit.node

abstract class SwitchNode : Visitable<Any?>
