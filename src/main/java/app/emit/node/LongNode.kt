/*
 * Abstract visitable node whose type argument is the non-null Long rather than Any?.
 */
package app.emit.node

abstract class LongNode : Visitable<Long>
