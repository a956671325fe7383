/*
 * Base contract for an operation that takes parameters P and produces one R or an error.
 */
package usecase

import io.reactivex.Single

abstract class SingleParamUseCase<P, R> {

    abstract fun execute(params: P): Single<R>

}
