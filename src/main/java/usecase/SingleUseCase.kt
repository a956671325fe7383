/*
 * Base contract for an operation with no parameters that produces one R or an error.
 */
package usecase

import io.reactivex.Single

abstract class SingleUseCase<R> {

    abstract fun execute(): Single<R>

}
