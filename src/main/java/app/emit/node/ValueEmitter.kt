/*
 * Abstract emitter for any nullable value whose empty body leaves emit to subclasses.
 */
package app.emit.node

abstract class ValueEmitter : Emitter<Any?>
