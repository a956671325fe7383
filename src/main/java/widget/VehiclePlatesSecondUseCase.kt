/*
 * Sends a list of vehicle plates to enableVehicleNotifications as one request. execute applies the
 * shared Completable schedulers, while executeWithoutSchedulers returns the bare request and
 * leaves threading to the caller.
 */
package widget

import api.ApiService
import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import io.reactivex.Completable

class VehiclePlatesSecondUseCase(private val apiService: ApiService) : CompletableParamUseCase<List<String>>() {

    public override fun execute(params: List<String>): Completable =
        params
            .let { getByPlates(it) }
            .applyCompletableSchedulers()

    // Same request as execute, without the schedulers applied.
    fun executeWithoutSchedulers(params: List<String>): Completable = getByPlates(params)

    private fun getByPlates(vehiclePlates: List<String>): Completable = apiService.enableVehicleNotifications(vehiclePlates)
}
