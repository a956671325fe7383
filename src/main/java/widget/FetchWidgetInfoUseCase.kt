package widget

import api.ApiService
import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import io.reactivex.Completable

class FetchWidgetInfoUseCase(
    private val apiService: ApiService
) : CompletableParamUseCase<String>() {

    /**
     * Passes the string straight to restoreGalmelorVehicle. Nothing is stored here.
     */
    override fun execute(params: String): Completable {
        return apiService
            .restoreGalmelorVehicle(params)
            .applyCompletableSchedulers()
    }
}
