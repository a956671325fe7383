package widget

import api.ApiService
import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import io.reactivex.Completable

class FetchWidgetDataUseCase(
    private val apiService: ApiService
) : CompletableParamUseCase<String>() {

    /**
     * Passes the string straight to deleteGalmelorVehicle. Nothing is stored here.
     */
    override fun execute(params: String): Completable {
        return apiService
            .deleteGalmelorVehicle(params)
            .applyCompletableSchedulers()
    }
}
