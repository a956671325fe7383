package widget

import api.ApiService
import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import v8.b_2

class FetchWidgetUseCase(
    private val apiService: ApiService
) : CompletableParamUseCase<String>() {

    /**
     * Passes the string straight to invalidateGalmelorPolicy. Nothing is stored here.
     */
    override fun execute(params: String): b_2 {
        return apiService
            .invalidateGalmelorPolicy(params)
            .applyCompletableSchedulers()
    }
}
