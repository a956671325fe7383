/*
 * Base contract for an operation with no parameters that completes without a value.
 */
package usecase

import io.reactivex.Completable

abstract class CompletableUseCase {

    abstract fun execute(): Completable

}
