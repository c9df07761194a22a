/*
 * Abstract emitter for any nullable value that adds nothing to the Emitter contract.
 */
package app.emit.node

abstract class EchoEmitter : Emitter<Any?>
