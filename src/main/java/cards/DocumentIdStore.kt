package cards

import v8.f_2
import w9.a_2

/**
 * Separate from SelectedIdStore; each instance holds its own value.
 */
class DocumentIdStore {
    private val selectedIdSubject: a_2<Long> = a_2.K(-1L)

    fun observeSelectedId(): f_2<Long> {
        return selectedIdSubject.H(v8.a_2.LATEST)
    }

    fun setSelectedId(id: Long) {
        selectedIdSubject.c(id)
    }
}
