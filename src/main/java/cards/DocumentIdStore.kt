/*
 * Holds one selected id in a BehaviorSubject that starts at -1. Each new observer first gets the
 * current id and then every later one.
 */
package cards

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

class DocumentIdStore {
    private val selectedIdSubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(-1L)

    fun observeSelectedId(): Flowable<Long> {
        // LATEST keeps only the newest id while a subscriber lags behind.
        return selectedIdSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun setSelectedId(id: Long) {
        selectedIdSubject.onNext(id)
    }
}
