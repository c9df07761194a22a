/*
 * Abstract emitter over Any? that leaves emit to be implemented by subclasses.
 */
package app.emit.node

abstract class SpanEmitter : Emitter<Any?>
