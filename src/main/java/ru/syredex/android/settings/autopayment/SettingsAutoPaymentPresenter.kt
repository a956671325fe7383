/*
 * Loads the user's auto-payments whenever a view attaches and shows them as list rows with a
 * vehicle icon, or a not-found message when there are none. The success callback replaces the
 * cached autoPayments list. openPaymentDetails later searches that list by the id in a row's
 * payload, so details only resolve after a load has succeeded. onEditResult reloads the list after
 * a successful edit.
 */
package ru.syredex.android.settings.autopayment

import analytics2.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.autopayment.AutoPaymentItem
import app.autopayment.AutoPaymentView
import app.models.LicensePlate
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import autopayment.GetAutoPaymentUseCase

class SettingsAutoPaymentPresenter(
    private val context: Context,
    private val getAutoPaymentUseCase: GetAutoPaymentUseCase,
    private val analyticsManager: EventTracker
) : BasePresenter<AutoPaymentView>() {

    /**
     * Holds the last successful load; it is cleared and refilled on each success and left as is on
     * failure.
     */
    private val autoPayments = mutableListOf<AutoPayment>()

    override fun attachView(view: AutoPaymentView) {
        super.attachView(view)
        loadAutoPayments()
        trackScreenView()
    }

    private fun trackScreenView() {
        analyticsManager.trackScreen(R.string.event_settings_auto_payment_screen)
    }

    private fun loadAutoPayments() {
        interact(getAutoPaymentUseCase) {
            onError(true)
            onStart(true)
            onSuccess(true) { configurations ->
                autoPayments.clear()
                autoPayments.addAll(configurations)

                if (autoPayments.isNotEmpty()) {
                    val autoPaymentsItems = autoPayments.map { item ->
                        val stsInfo = item.stsInfo
                        // A MOTO plate gets the moto icon, TRAILER the trailer icon, and any other
                        // type the car icon.
                        val icon = when (LicensePlate(stsInfo.plateLabel).type) {
                            LicensePlate.PlateType.MOTO -> R.drawable.ic_app_moto
                            LicensePlate.PlateType.TRAILER -> R.drawable.ic_app_trailer
                            else -> R.drawable.ic_app_car
                        }
                        AutoPaymentItem(item.id, stsInfo.vehicleModel, stsInfo.displayNumber, icon)
                    }
                    viewState.showItems(autoPaymentsItems)
                } else {
                    viewState.showError(context.getString(R.string.settings_auto_payment_not_found))
                }
            }
        }
    }

    fun onRetryClicked() {
        viewState.showProgressDialog()
    }

    fun openPaymentDetails(item: Any, payload: Bundle) {
        // A payload without the id reads 0, and when no cached payment matches, openDetails
        // receives null.
        val id = payload.getLong("extra_id", 0)
        val autoPayment = autoPayments.firstOrNull { payment -> payment.id == id }

        viewState.openDetails(autoPayment)
    }

    fun onEditResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or other results leave the list unchanged.
        if (requestCode == 8959 && resultCode == Activity.RESULT_OK) {
            loadAutoPayments()
        }
    }
}
