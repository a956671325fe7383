package app.chat

import v8.f_2
import w9.a_2

/**
 * Holds one Boolean flag; its subject is built with the value true.
 */
class BooleanStore {

    private val stateSubject: a_2<Boolean> = a_2.K(true)

    fun setFlag(enabled: Boolean) {
        stateSubject.c(enabled)
    }

    fun observeFlag(): f_2<Boolean> = stateSubject.H(v8.a_2.LATEST)
}
