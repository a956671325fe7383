/*
 * Asks the repository to reset the car form for a car id and returns the result as a Completable.
 */
package app.cars

import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import io.reactivex.Completable

class CarInfoUseCase(
    private val repository: PolicyFormApi
) : CompletableParamUseCase<Int>() {

    override fun execute(params: Int): Completable {
        return fetchCarInfo(params).applyCompletableSchedulers()
    }

    /**
     * Makes the same repository call as execute but skips applyCompletableSchedulers, so the
     * caller picks the threads.
     */
    fun getCarInfo(carId: Int): Completable {
        return fetchCarInfo(carId)
    }

    private fun fetchCarInfo(carId: Int): Completable {
        return repository.resetCarForm(carId)
    }
}
