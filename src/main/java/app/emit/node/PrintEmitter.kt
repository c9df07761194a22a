/*
 * Abstract emitter typed to Any? whose body is empty, so subclasses must supply emit.
 */
package app.emit.node

abstract class PrintEmitter : Emitter<Any?>
