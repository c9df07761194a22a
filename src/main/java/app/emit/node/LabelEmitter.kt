/*
 * Abstract emitter over any nullable value with an empty body, leaving emit to subclasses.
 */
package app.emit.node

abstract class LabelEmitter : Emitter<Any?>
