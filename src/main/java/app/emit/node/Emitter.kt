/*
 * Generic emitter contract in which emit consumes a T with a context and returns any result,
 * possibly null.
 */
package app.emit.node

import base.Done
import base.context.Context2

interface Emitter<T> {
    /**
     * Because the parameter is `in Done`, callers may pass a Context2 typed to Done or to any
     * supertype of Done.
     */
    fun emit(value: T, context: Context2<in Done>): Any?
}
