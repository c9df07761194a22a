/*
 * Abstract emitter accepting any nullable value and adding no members of its own.
 */
package app.emit.node

abstract class StringEmitter : Emitter<Any?>
