/*
 * Abstract emitter typed to Any? that adds no members, so subclasses must implement emit.
 */
package app.emit.node

abstract class ListEmitter : Emitter<Any?>
