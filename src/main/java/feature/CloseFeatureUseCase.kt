package feature

import api.ApiService
import app.util.applyCompletableSchedulers
import io.reactivex.Completable
import usecase.CompletableParamUseCase

/**
 * Tells the server that the user closed the feature with the given id (a taxes banner).
 */
class CloseFeatureUseCase(
    private val apiService: ApiService
) : CompletableParamUseCase<Int>() {

    override fun execute(params: Int): Completable = apiService.closeFeature(params).applyCompletableSchedulers()
}
