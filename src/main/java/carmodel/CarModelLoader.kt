/*
 * Searches car models for a brand through the API, optionally narrowed by a model name, and
 * returns the list as a Single with the shared schedulers applied.
 */
package carmodel

import api.ApiService
import app.util.applySingleSchedulers
import io.reactivex.Single
import ru.syredex.android.policy.form.entity.carinfo.CarModel
import usecase.SingleParamUseCase

/**
 * Загрузчик моделей по бренду.
 */
class CarModelLoader(
    private val api: ApiService
) : SingleParamUseCase<CarModelLoader.Params, List<CarModel>>() {

    override fun execute(params: Params): Single<List<CarModel>> {
        val request = api.searchCarModels(params.brandId, params.modelName)
        return request.applySingleSchedulers()
    }

    /**
     * modelName defaults to null, so a search can be made by brand alone.
     */
    data class Params(
        val brandId: Int,
        val modelName: String? = null
    )
}
