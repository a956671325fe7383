/*
 * Collects pending notification changes for the vehicle plates passed to the dialog and applies
 * them in two steps. initFromArguments reads the plates and loads their stored car info, which
 * becomes the list items. Each switch change goes through setPlateNotification. It keeps only the
 * plates whose value now differs and tells the view whether saving is possible. submit sends
 * enable and disable lists through manageGalmelorNotificationsUseCase, then writes updated copies
 * of the changed cars locally and finally asks the view to close.
 */
package ru.syredex.android.galmelor.notifications

import android.os.Bundle
import app.elberia.GalmelorNotificationsVO as CarNotificationItem
import app.elberia.ElbeRiaPresenter
import app.elberia.ElbeRiaView
import app.galmelor.policy.GetCarInfoLocallyUseCase
import app.galmelor.policy.SaveCarInfoUseCase
import app.util.ignoreThrowable
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.galmelor.car.info.GalmelorCarInfo

class GalmelorNotificationsPresenter(
    private val getCarInfoLocallyUseCase: GetCarInfoLocallyUseCase,
    private val manageGalmelorNotificationsUseCase: ElbeRiaPresenter,
    private val saveCarInfoLocallyUseCase: SaveCarInfoUseCase
): BasePresenter<ElbeRiaView>() {

    private var vehiclePlates = emptyList<String>()
    /**
     * Holds pending changes only, mapping each plate to the switch value the user picked; a plate
     * switched back to its loaded value has no entry.
     */
    private val plateStates = hashMapOf<String, Boolean>()
    /**
     * The last loaded car info, used as the base for the copies written after a successful remote
     * update.
     */
    private var carInfos = emptyList<GalmelorCarInfo>()

    private fun loadCarInfos(plates: List<String>) = launchSingleWithParams(getCarInfoLocallyUseCase, plates) {
        setOnSuccess {
            carInfos = it
            viewState.showItems(it.map { info ->
                CarNotificationItem(
                    carName = info.name,
                    vehiclePlate = info.vehiclePlate,
                    isNotificationsEnabled = info.isNotificationsOn
                )
            })
        }
    }

    private fun saveNotificationStates() {
        val plateStateList = plateStates.map { it.key to it.value }
        // Example: {A=true, B=false} gives enablePlates [A] and disablePlates [B].
        val enablePlates = plateStateList.filter { it.second }.map { it.first }
        val disablePlates = plateStateList.filterNot { it.second }.map { it.first }

        launchCompletableWithParams(manageGalmelorNotificationsUseCase, ElbeRiaPresenter.Params(enablePlates, disablePlates)) {
            setOnComplete(false) {
                val actualCars = arrayListOf<GalmelorCarInfo>()
                // Only changed plates are written; a plate with no loaded car info is skipped.
                plateStates.forEach { (plate, state) ->
                    carInfos.find { it.vehiclePlate == plate }
                        ?.copy(isNotificationsOn = state)
                        ?.also {
                            actualCars.add(it)
                        }
                }
                // The local write starts only after the remote update completes, so stored values
                // never run ahead of it.
                saveCarInfos(actualCars)
            }
            setOnError {
                // The builder shows the error. Nothing is written locally, and the dialog stays
                // open with the pending changes intact.
                ignoreThrowable(it)
            }
        }
    }

    private fun saveCarInfos(carInfos: List<GalmelorCarInfo>) = launchCompletableWithParams(saveCarInfoLocallyUseCase, carInfos) {
        setOnStart(false)
        setOnComplete(false) {
            // Closing waits for the local write, so a failed write leaves the dialog open.
            viewState.showEmptyState()
        }
        setOnError {
            ignoreThrowable(it)
        }
    }

    fun setPlateNotification(notificationEnable: Boolean, vehiclePlate: String) {
        // Switching a plate back to its earlier value drops the pending change
        plateStates[vehiclePlate]?.run {
            // The run block yields Unit, so the elvis branch runs only for a plate with no entry
            // yet. Example: plate P loaded as on is switched off, giving {P=false}; switching it
            // on again removes P, and the save button is disabled again.
            if (this != notificationEnable) plateStates.remove(vehiclePlate)
        } ?: run {
            plateStates[vehiclePlate] = notificationEnable
        }

        viewState.showSwitchState(plateStates.isNotEmpty())
    }

    fun submit() {
        saveNotificationStates()
    }

    fun initFromArguments(arguments: Bundle) {
        // A missing list gives no plates, and the load then runs with an empty list.
        vehiclePlates = arguments.getStringArrayList("argument_vehicle_plates") ?: emptyList()
        loadCarInfos(vehiclePlates)
    }
}
