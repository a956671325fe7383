/*
 * Loads the user's cars and drives the choose-car screen: it checks the plate format on selection,
 * runs deletion as two steps, and picks the back behaviour from a launch flag and the loaded list.
 * confirmDelete stores the plate and position and asks the view for a dialog. deleteCar runs
 * later, when the dialog result arrives, and uses the stored values. It chooses one of two delete
 * use cases by feature flag and reloads the list on success. Every load goes through loadCars,
 * which also runs on each attachView.
 */
package ru.syredex.android.policy.choose.car

import analytics2.EventTracker
import android.content.res.Resources
import android.os.Bundle
import app.cars.CarInfoUseCase
import app.cars.ChooseCarUseCase
import app.cars.PolicyCarView
import app.cars.PolicyStatus
import choosecar.view.ChooseCarViewObject
import app.galmelor.DeletePolicyUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import app.util.ErrorHelper
import app.util.InsuranceFeatureFlags
import app.util.ignore

class ChooseCarPresenter(
    private val getGalmelorCarsUseCase: ChooseCarUseCase,
    private val analyticsManager: EventTracker,
    private val deleteCarUseCase: CarInfoUseCase,
    private val deleteGalmelorCarInfoUseCase: DeletePolicyUseCase,
    private val resources: Resources,
    private val flavorProvider: InsuranceFeatureFlags,
) : BasePresenter<PolicyCarView>() {

    /**
     * Read from the arguments. When true, back press finishes the activity even if cars exist.
     */
    private var closeFunnelAfterBackPressed: Boolean = false

    /**
     * Null until confirmDelete runs, and deleteCar does nothing while it is null.
     */
    private var carPosition: Int? = null

    /**
     * Set together with carPosition, so deleteCar only reads it after it has been initialised.
     */
    private lateinit var deleteVehiclePlate: String

    /**
     * Holds the last successful load. It stays empty before the first load, and a failed load
     * keeps the previous value.
     */
    private var cars: List<ChooseCarViewObject> = emptyList()

    /**
     * Each attach records a screen-show event and reloads the list.
     */
    override fun attachView(view: PolicyCarView) {
        super.attachView(view)
        trackEvent(R.string.event_choose_car_show_screen)
        loadCars()
    }

    fun deleteCar() {
        val currentCarPosition = carPosition
        if (currentCarPosition != null) {
            // The insurances flavour deletes by plate and position, while the other path passes
            // only the position. On both paths a failure is swallowed and the list is not
            // reloaded.
            if (flavorProvider.isInsurances()) {
                interact(
                    deleteGalmelorCarInfoUseCase,
                    DeletePolicyUseCase.DeletePolicyParams(deleteVehiclePlate, currentCarPosition),
                ) {
                    onComplete {
                        loadCars()
                    }
                    onError {
                        it.ignore()
                    }
                }
            } else {
                interact(
                    deleteCarUseCase,
                    currentCarPosition,
                ) {
                    onComplete {
                        loadCars()
                    }
                    onError {
                        it.ignore()
                    }
                }
            }
        }
    }

    fun loadCars() {
        interact(getGalmelorCarsUseCase) {
            onSuccess {
                cars = it
                viewState.showCars(it)
            }
            // The view is switched to content so that the error banner shows instead of the
            // progress bar.
            onError(false) {
                viewState.showContent()
                showError(it)
            }
        }
    }

    fun onAddCarClick() {
        trackEvent(R.string.event_choose_car_add_car_click)
        viewState.addCar()
    }

    /**
     * For example, with the flag false and two cars loaded, the screen is popped. With the flag
     * true, or with no cars loaded, the activity finishes.
     */
    fun onBackPressed() {
        if (!closeFunnelAfterBackPressed && cars.isNotEmpty()) {
            viewState.close()
        } else {
            viewState.hideLoading()
        }
    }

    fun onCarSelected(item: Any, bundle: Bundle?) {
        if (item is ChooseCarViewObject) {
            trackEvent(R.string.event_choose_car_car_click)
            // Plate format: one letter, three digits, two letters, two or three region digits
            if (Regex("^([\u0415\u0422\u0423\u041e\u0420\u0410\u041d\u041a\u0425\u0421\u0412\u041c]{1}[\\d]{3}[\u0415\u0422\u0423\u041e\u0420\u0410\u041d\u041a\u0425\u0421\u0412\u041c]{2}[\\d]{2,3})$")
                    .matches(item.vehiclePlate.uppercase())) {
                viewState.showInfo(item.vehiclePlate)
            } else {
                viewState.showError(item.vehiclePlate)
            }
        }
    }

    fun confirmDelete(carStatus: PolicyStatus, position: Int, vehiclePlate: String) {
        deleteVehiclePlate = vehiclePlate
        carPosition = position

        // Only INVALID gets its own subtitle. The title is the same for every status.
        val (title, subtitle) = when (carStatus) {
            PolicyStatus.INVALID -> {
                resources.getString(R.string.delete_car_title) to resources.getString(R.string.delete_invalid_car_subtitle)
            }
            else -> {
                resources.getString(R.string.delete_car_title) to resources.getString(R.string.delete_car_subtitle)
            }
        }

        viewState.showDialog(title, subtitle)
    }

    fun readArguments(arguments: Bundle) {
        // A missing key reads as false.
        closeFunnelAfterBackPressed = arguments.getBoolean("argument_close_funnel_after_back_pressed")
    }

    private fun showError(throwable: Throwable) {
        // The resolved icon resource and text go to the inline banner rather than a toast.
        val (field, message) = ErrorHelper.resolveErrorText(resources, throwable)
        viewState.showFieldError(field, message)
        throwable.ignore()
    }

    private fun trackEvent(eventResId: Int) {
        analyticsManager.trackEvent(eventResId)
    }
}
