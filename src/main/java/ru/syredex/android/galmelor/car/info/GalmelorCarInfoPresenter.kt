/*
 * Drives a car details screen through the PolicyView view state. setArguments must run first,
 * because it initializes the lateinit vehiclePlate and carStatus that most other methods read. It
 * then loads stored policy info for the plate and subscribes to the car list to find the matching
 * car. User actions either forward straight to view commands or launch use cases that save the
 * custom name, delete the car or refresh policy statuses. The fields car, customName and
 * carDeleted are shared by the subscription, name editing, saving and back handling.
 */
package ru.syredex.android.galmelor.car.info

import android.content.res.Resources
import android.os.Bundle
import analytics2.EventTracker
import app.cars.PolicyStatus
import app.galmelor.DeletePolicyUseCase
import app.galmelor.PolicyView
import app.galmelor.policy.GetAndSavePolicyStatusesUseCase
import app.galmelor.policy.PolicyCarsUseCase
import app.galmelor.policy.PolicyViewObject
import app.galmelor.policy.SaveCarInfoUseCase
import app.permission.GetGalmelorPolicyInfo
import app.textwatch.errorBundle
import app.util.DateUtils
import app.util.ignoreThrowable
import app.util.isHttpUrl
import policy.status.ui.PolicyState
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class GalmelorCarInfoPresenter(
    private val analyticsManager: EventTracker,
    private val getAndSavePolicyStatusesUseCase: GetAndSavePolicyStatusesUseCase,
    private val subscribeCarsAndPolicyStatusesUseCase: PolicyCarsUseCase,
    private val deleteGalmelorCarInfoUseCase: DeletePolicyUseCase,
    private val getPolicyInfoLocallyUseCase: GetGalmelorPolicyInfo,
    private val saveCarInfoLocallyUseCase: SaveCarInfoUseCase,
    private val resources: Resources
) : BasePresenter<PolicyView>() {

    private lateinit var vehiclePlate: String
    private lateinit var carStatus: PolicyStatus
    /**
     * Stays null until loadCars sees a car with this plate; until then onSaveClick does nothing.
     */
    private var car: GalmelorCarInfo? = null

    private var carDeleted = false
    private var deleteCarId: Int? = null
    /**
     * -1 when the argument is absent; this value is passed on unchanged to delete and to
     * deleteCarId.
     */
    private var carId: Int = -1
    private var customName: String = ""

    /**
     * Adding and deleting a policy trigger the same reload of local info and remote statuses.
     */
    fun onPolicyAdded() {
        loadPolicyInfo()
        refreshPolicyStatuses()
    }

    fun onPolicyDeleted() {
        loadPolicyInfo()
        refreshPolicyStatuses()
    }

    fun onSaveClick() {
        // Saves a copy of the loaded car whose name is replaced by the customName last set in
        // onCustomNameChanged.
        car?.let { car ->
            launchCompletableWithParams(
                saveCarInfoLocallyUseCase,
                listOf(car.copy(name = customName))
            ) {
                setOnStart(false)
                setOnComplete(false) {
                    // After this, onBackPressed closes the screen instead of hiding loading.
                    carDeleted = true
                    // Passes false; onCustomNameChanged passes true whenever the typed name
                    // differs from the car's.
                    viewState.setGooglePayAvailable(false)
                }
                setOnError { ignoreThrowable(it) }
            }
        }
    }

    fun onPayClick(action: String, eventClick: String) {
        viewState.showCarInfo(action, eventClick)
    }

    fun setArguments(arguments: Bundle) {
        // A missing plate becomes an empty string, so the lateinit field is still initialized.
        vehiclePlate = arguments.getString("argument_vehicle_plate").orEmpty()
        // Falls back to ACTIVE when the argument is missing or is not a PolicyStatus.
        carStatus =
            arguments.getSerializable("argument_car_status") as? PolicyStatus ?: PolicyStatus.ACTIVE
        carId = arguments.getInt("argument_car_id", -1)
        viewState.showMessage(vehiclePlate)
        loadPolicyInfo()
        loadCars()
    }

    private fun loadPolicyInfo() {
        launchSingleWithParams(
            getPolicyInfoLocallyUseCase,
            vehiclePlate
        ) {
            setOnStart(false)
            setOnSuccess(false) {
                // Without policyInfo, the view gets null; otherwise the end date is formatted as
                // dd.MM.yyyy.
                it.policyInfo?.let { info ->
                    viewState.showCarDetails(
                        PolicyViewObject(
                            info.series,
                            info.number,
                            info.vehiclePlate,
                            DateUtils.formatMillis(info.endDate, "dd.MM.yyyy")
                        )
                    )
                } ?: viewState.showCarDetails(null)
            }
        }
    }

    private fun loadCars() {
        launchFlowable(subscribeCarsAndPolicyStatusesUseCase) {
            setOnStart(false)
            setOnNext { cars ->
                cars.firstOrNull { it.car.vehiclePlate == vehiclePlate }?.let {
                    car = it.carInfo
                    // The resource string is used when carInfo or its name is null.
                    val name = car?.name
                        ?: resources.getString(R.string.registration_grz_auto)
                    viewState.showVehiclePlate(name)
                    viewState.showPhone(name)
                    it.policyStatus?.let { item ->
                        viewState.showPolicyData(PolicyState(item))
                    } ?: viewState.showPolicyData(null)
                }
            }
            // Unlike the other error handlers, this one also shows the error to the user.
            setOnError(false) {
                ignoreThrowable(it)
                viewState.showError(it.errorBundle())
            }
        }
    }

    fun onCarDeleted() {
        launchCompletableWithParams<DeletePolicyUseCase.DeletePolicyParams>(
            deleteGalmelorCarInfoUseCase,
            DeletePolicyUseCase.DeletePolicyParams(vehiclePlate, carId)
        ) {
            setOnComplete { viewState.navigateBackWithCarDeleted() }
            setOnError()
        }
    }

    fun onPolicyActionClick(action: String, eventClick: String) {
        // A blank action is ignored; for example, an http URL goes to showTitle, and any other
        // text goes to showError.
        if (!action.isBlank()) {
            if (action.isHttpUrl())
                viewState.showTitle(action)
            else
                viewState.showError(action)
        }
    }

    fun onAddPolicyClick() {
        viewState.showPolicyNumber(vehiclePlate)
    }

    fun onBackPressed() {
        // carDeleted becomes true only after a successful save in onSaveClick.
        if (carDeleted)
            viewState.closeScreen()
        else
            viewState.hideLoading()
    }

    fun onCustomNameChanged(customName: String) {
        viewState.showVehiclePlate(customName)
        this.customName = customName
        // Example: with a car named "Sedan", typing "Sedan" gives false and "Sedan 2" gives true;
        // with no car loaded, the result is always true.
        viewState.setGooglePayAvailable(car?.name != customName)
    }


    fun onDeleteCarClick() {
        deleteCarId = carId
        // Both branches use the same title; only an INVALID status changes the subtitle.
        val (title, subtitle) = when (carStatus) {
            PolicyStatus.INVALID -> resources.getString(R.string.delete_car_title) to resources.getString(
                R.string.delete_invalid_car_subtitle
            )
            else -> resources.getString(R.string.delete_car_title) to resources.getString(R.string.delete_car_subtitle)
        }
        viewState.showPlateAndCarId(title, subtitle)
    }


    private fun refreshPolicyStatuses() {
        // Runs in the background and only refreshes stored statuses; failures are ignored.
        launchCompletable(getAndSavePolicyStatusesUseCase) {
            setOnError { ignoreThrowable(it) }
        }
    }

    fun onPolicyClick() {
        viewState.showEmail(vehiclePlate)
    }

    fun onOpenPolicyClick(action: String, eventClick: String) {
        viewState.showLink(action)
    }

}
