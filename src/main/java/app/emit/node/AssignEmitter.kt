/*
 * Abstract emitter that accepts any nullable value and declares no members of its own.
 */
package app.emit.node

abstract class AssignEmitter : Emitter<Any?>
