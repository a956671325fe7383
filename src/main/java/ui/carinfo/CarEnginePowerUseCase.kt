/*
 * Loads engine power options from the API for a model and year, unwrapping the response into its
 * item list. Callers build a Params value and call execute to get a Single.
 */
package ui.carinfo

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.policy.form.entity.carinfo.CarEnginePower
import ru.syredex.android.policy.form.entity.carinfo.CarEnginePowerResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

/**
 * Получение мощностей двигателя для заданной модели и года выпуска автомобиля.
 */
class CarEnginePowerUseCase(private val api: ApiService) :
    SingleParamUseCase<CarEnginePowerUseCase.Params, List<CarEnginePower>>() {
    /**
     * The network call is mapped to the bare list before the shared scheduler helper is applied,
     * so subscribers receive only the items.
     */
    override fun execute(param: Params): Single<List<CarEnginePower>> =
        api.getCarEnginePowers(param.modelId, param.year)
            .map { extractItems(it) }
            .applySingleSchedulers()

    private fun extractItems(response: CarEnginePowerResponse): List<CarEnginePower> =
        response.items

    data class Params(val modelId: Int, val year: Int)
}
