/*
 * Drives a Moxy screen around one vehicle plate read from a Bundle. On first attach the plate goes
 * to the view. The restore click runs the restore use case with that plate. The retry and next
 * clicks share one branch: it either navigates back or loads cars and picks a view call by whether
 * the list is empty. readArguments must run before the view attaches, because onFirstViewAttach
 * reads the lateinit plate. Errors from both use cases go to ignoreThrowable, and no view method
 * is called for them.
 */
package ru.syredex.android.policy.form.restore

import android.os.Bundle
import app.cars.ChooseCarUseCase
import app.util.InsuranceFeatureFlags
import app.util.ignoreThrowable
import galmelor.carinfo.GalmelorCarInfoView
import galmelor.carinfo.GalmelorCarRestoreUseCase
import ru.syredex.android.common.mvp.BasePresenter

class RestoreCarPresenter(
    private val restoreCarUseCase: GalmelorCarRestoreUseCase,
    private val getGalmelorCarsUseCase: ChooseCarUseCase,
    private val flavorProvider: InsuranceFeatureFlags
) : BasePresenter<GalmelorCarInfoView>() {

    private lateinit var vehiclePlate: String

    override fun onFirstViewAttach() {
        viewState.showPlateError(vehiclePlate)
    }

    private fun checkGalmelorCars() {
        launchSingle(getGalmelorCarsUseCase) {
            // A list with one or more cars leads to showSeriesError with the plate, and an empty
            // list leads to showNotFound.
            onSuccess { cars ->
                if (cars.isNotEmpty()) {
                    viewState.showSeriesError(vehiclePlate)
                } else {
                    viewState.showNotFound()
                }
            }
            onError { ignoreThrowable(it) }
        }
    }

    /**
     * With the insurances flag on, the screen only goes back and no cars are fetched.
     */
    private fun openNextStep() {
        if (flavorProvider.isInsurances) {
            viewState.navigateBack()
        } else {
            checkGalmelorCars()
        }
    }

    private fun restoreCar() {
        launchCompletableWithParams(restoreCarUseCase, vehiclePlate) {
            onComplete { viewState.showNumberError(vehiclePlate) }
            onError { ignoreThrowable(it) }
        }
    }

    fun onRetryClick() {
        openNextStep()
    }

    fun onNextClick() {
        openNextStep()
    }

    fun onRestoreClick() {
        restoreCar()
    }

    fun readArguments(arguments: Bundle) {
        vehiclePlate = arguments.getString("argument_vehicle_plate") ?: ""
    }

}
