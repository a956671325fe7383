/*
 * Base contract for an operation that takes parameters P and emits a stream of R values.
 */
package usecase

import io.reactivex.Flowable

abstract class FlowableParamUseCase<P, R> {

    abstract fun execute(params: P): Flowable<R>

}
