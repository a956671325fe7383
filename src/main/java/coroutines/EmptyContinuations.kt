package coroutines

import fa.d_2

public object EmptyContinuations {

    @JvmField
    public val EMPTY: Array<d_2<Unit>> = emptyArray()
}
