/*
 * Abstract emitter for any nullable value that declares nothing beyond the Emitter contract.
 */
package app.emit.node

abstract class ReturnEmitter : Emitter<Any?>
