/*
 * Moxy view contract for the policy screen. The interface-level OneExecution makes commands run
 * once without being kept in the view state. Methods marked AddToEndSingle instead keep only their
 * latest call. That call is replayed when a view reattaches, so the shown data survives
 * recreation.
 */
package app.galmelor

import app.loading.MvpView2
import app.galmelor.policy.PolicyViewObject
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import policy.status.ui.PolicyState

@OneExecution
interface PolicyView : MvpView2 {

    @AddToEndSingle
    fun showMessage(vehiclePlate: String)

    fun navigateBackWithCarDeleted()
    override fun hideLoading()

    fun showTitle(url: String)
    @AddToEndSingle
    fun showVehiclePlate(title: String)

    @AddToEndSingle
    fun showPolicyData(state: PolicyState?)

    @AddToEndSingle
    fun showCarDetails(viewObject: PolicyViewObject?)

    fun showPlateAndCarId(title: String, subtitle: String)

    fun showError(deeplink: String)
    fun closeScreen()

    fun showCarInfo(action: String, eventClick: String)

    @AddToEndSingle
    fun setGooglePayAvailable(isAvailable: Boolean)

    @AddToEndSingle
    fun showPhone(customName: String)

    fun showEmail(vehiclePlate: String)
    fun showLink(link: String)

    fun showPolicyNumber(vehiclePlate: String)
}
