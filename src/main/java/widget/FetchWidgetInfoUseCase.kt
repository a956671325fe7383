package widget

import api.ApiService
import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import v8.b_2

class FetchWidgetInfoUseCase(
    private val apiService: ApiService
) : CompletableParamUseCase<String>() {

    /**
     * Passes the string straight to restoreGalmelorVehicle. Nothing is stored here.
     */
    override fun execute(params: String): b_2 {
        return apiService
            .restoreGalmelorVehicle(params)
            .applyCompletableSchedulers()
    }
}
