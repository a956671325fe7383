package cards

import v8.f_2
import w9.a_2

/**
 * Holds its own value. DocumentIdStore has the same code but separate state.
 */
class SelectedIdStore {
    private val selectedIdSubject: a_2<Long> = a_2.K(-1L)

    fun setSelectedId(id: Long) {
        selectedIdSubject.c(id)
    }

    fun observeSelectedId(): f_2<Long> {
        return selectedIdSubject.H(v8.a_2.LATEST)
    }
}
