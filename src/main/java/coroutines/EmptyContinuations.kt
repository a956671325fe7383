/*
 * Provides one shared empty array of Unit continuations for reuse.
 */
package coroutines

import kotlin.coroutines.Continuation

public object EmptyContinuations {

    @JvmField
    public val EMPTY: Array<Continuation<Unit>> = emptyArray()
}
