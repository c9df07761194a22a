/*
 * Abstract visitable node over Any? that adds no fields or methods of its own.
 */
package app.emit.node

abstract class TextNode : Visitable<Any?>
