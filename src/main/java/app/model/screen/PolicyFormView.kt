/*
 * Screen contract for the policy form. @OneExecution makes each command reach the attached view
 * once and not be replayed after it has run.
 */
package app.model.screen

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PolicyFormView : MvpView2 {
    fun showPlateError(plate: String)
    fun showOwnerName(vehiclePlate: String?)
    fun showDriverName(vehiclePlate: String)
    fun showMessage(vehiclePlate: String)
    fun showCarModel(vehiclePlate: String)
    fun showCarDetails(plate: String, details: String?)
    fun showPolicyNumber(vehiclePlate: String)
    fun showEmptyState()
    fun showPhone(vehiclePlate: String)
}
