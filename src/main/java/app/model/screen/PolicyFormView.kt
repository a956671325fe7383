package app.model.screen

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Each command runs once and is not replayed when the view reattaches.
 */
@OneExecution
interface PolicyFormView : MvpView2 {
    fun showPlateError(plate: String)
    fun showOwnerName(ownerName: String?)
    fun showDriverName(driverName: String)
    fun showMessage(message: String)
    fun showCarModel(model: String)
    fun showCarDetails(plate: String, model: String?)
    fun showPolicyNumber(policyNumber: String)
    fun showEmptyState()
    fun showPhone(phoneNumber: String)
}
