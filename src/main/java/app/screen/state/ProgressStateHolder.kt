/*
 * Holds one progress flag that starts as false. Observers get the current value at once and then
 * every later setState. With LATEST backpressure, a slow subscriber sees only the newest pending
 * value.
 */
package app.screen.state

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

class ProgressStateHolder {

    private val stateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun observeState(): Flowable<Boolean> { return stateSubject.toFlowable(BackpressureStrategy.LATEST) }

    fun setState(state: Boolean) { stateSubject.onNext(state) }

}
