package app.cars

import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import v8.b_2

class CarInfoUseCase(
    private val repository: PolicyFormApi
) : CompletableParamUseCase<Int>() {

    override fun execute(params: Int): b_2 {
        return fetchCarInfo(params).applyCompletableSchedulers()
    }

    /**
     * Calls resetCarForm for the car id; unlike execute, applyCompletableSchedulers is not
     * applied.
     */
    fun getCarInfo(carId: Int): b_2 {
        return fetchCarInfo(carId)
    }

    private fun fetchCarInfo(carId: Int): b_2 {
        return repository.resetCarForm(carId)
    }
}
