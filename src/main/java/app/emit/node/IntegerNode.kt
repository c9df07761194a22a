/*
 * Abstract visitable node whose type argument is the non-null Int rather than Any?.
 */
package app.emit.node

abstract class IntegerNode : Visitable<Int>
