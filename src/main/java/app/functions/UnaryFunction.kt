package app.functions

import kotlin.Function

/**
 * Unlike QuintaryFunction, invoke is not an operator here, so call it by name.
 */
interface UnaryFunction<in P1, out R> : Function<R> {

    /**
     * Invokes the function with the specified argument p1.
     */
    fun invoke(p1: P1): R
}
