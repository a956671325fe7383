/*
 * Holds a boolean flag, initially true; observers get its current value first, and slow consumers
 * get only the latest value.
 */
package app.chat

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

class BooleanStore {

    private val stateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    fun setFlag(enabled: Boolean) {
        stateSubject.onNext(enabled)
    }

    fun observeFlag(): Flowable<Boolean> = stateSubject.toFlowable(BackpressureStrategy.LATEST)
}
