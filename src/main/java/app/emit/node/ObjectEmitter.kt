/*
 * Abstract emitter accepting any nullable value, with emit left for subclasses to implement.
 */
package app.emit.node

abstract class ObjectEmitter : Emitter<Any?>
