package app.functions

import ca.c_2

/**
 * Unlike QuintaryFunction, invoke is not an operator here, so call it by name.
 */
interface UnaryFunction<in P1, out R> : c_2<R> {

    /**
     * Invokes the function with the specified argument p1.
     */
    fun invoke(p1: P1): R
}
