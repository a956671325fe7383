/*
 * Screen commands a presenter issues around a vehicle plate; @OneExecution delivers each once,
 * with no replay when the view reattaches.
 */
package app.policy.view2

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface MessageView : MvpView2 {

    fun openRestoreCarScreen(vehiclePlate: String)

    fun showVehiclePlateError(vehiclePlate: String, errorMessage: String?)

    fun close()

    fun navigateBack()

    fun showPolicyForm(vehiclePlate: String)

    fun navigateBackWithResult(result: Boolean)
}
