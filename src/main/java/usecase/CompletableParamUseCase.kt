/*
 * Base contract for an operation that takes parameters P and completes without a value.
 */
package usecase

import io.reactivex.Completable

abstract class CompletableParamUseCase<P> {

    abstract fun execute(params: P): Completable

}
