/*
 * Base contract for an operation with no parameters that emits a stream of R values.
 */
package usecase

import io.reactivex.Flowable

abstract class FlowableUseCase<R> {

    abstract fun execute(): Flowable<R>

}
