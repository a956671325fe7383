/*
 * Stores a selected id in a BehaviorSubject seeded with -1, so subscribers get the latest value at
 * once and every later update.
 */
package cards

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

class SelectedIdStore {
    private val selectedIdSubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(-1L)

    fun setSelectedId(id: Long) {
        selectedIdSubject.onNext(id)
    }

    fun observeSelectedId(): Flowable<Long> {
        // With LATEST, a slow subscriber skips intermediate ids and receives only the newest.
        return selectedIdSubject.toFlowable(BackpressureStrategy.LATEST)
    }
}
