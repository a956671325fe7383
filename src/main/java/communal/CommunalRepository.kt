/*
 * Sends the communal-visit call as a Completable that never signals failure. Errors are passed to
 * ignoreThrowable and then completed, on the schedulers that applyCompletableSchedulers sets.
 */
package communal

import api.ApiService
import io.reactivex.Completable
import usecase.CompletableUseCase
import app.util.applyCompletableSchedulers
import app.util.ignoreThrowable

class CommunalRepository(private val apiService: ApiService) : CompletableUseCase() {

    private fun logError(e: Throwable) {
        ignoreThrowable(e)
    }

    override fun execute(): Completable {
        return apiService.sendCommunalVisit()
            .doOnError(::logError)
            .onErrorComplete()
            .applyCompletableSchedulers()
    }
}
