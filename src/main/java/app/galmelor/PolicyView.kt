package app.galmelor

import app.loading.MvpView2
import app.galmelor.policy.PolicyViewObject
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import policy.status.ui.PolicyState

/**
 * By default commands run once and are not replayed to a re-attached view. AddToEndSingle methods
 * keep only their latest call and replay it.
 */
@OneExecution
interface PolicyView : MvpView2 {

    @AddToEndSingle
    fun showMessage(message: String)

    /**
     * Loading, title, errors and closing are one-shot, so they are not restored after re-attach.
     */
    fun navigateBackWithCarDeleted()
    override fun hideLoading()

    fun showTitle(title: String)
    @AddToEndSingle
    fun showVehiclePlate(plate: String)

    @AddToEndSingle
    fun showPolicyData(state: PolicyState?)

    @AddToEndSingle
    fun showCarDetails(viewObject: PolicyViewObject?)

    fun showPlateAndCarId(plate: String, carId: String)

    fun showError(error: String)
    fun closeScreen()

    fun showCarInfo(name: String, value: String)

    @AddToEndSingle
    fun setGooglePayAvailable(isAvailable: Boolean)

    @AddToEndSingle
    fun showPhone(phone: String)

    fun showEmail(companyEmail: String)
    fun showLink(link: String)

    fun showPolicyNumber(policyNumber: String)
}
