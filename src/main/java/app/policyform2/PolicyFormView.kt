package app.policyform2

import android.os.Bundle
import app.address.AddressArgument
import app.collections.PolicyStatusWrapper
import app.loading.MvpView2
import app.model.owner.OwnerItem
import app.model.screen.PolicyFormMode
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * By default only the latest showDrivers, showAddress and showDialog call is kept and replayed on
 * reattach.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface PolicyFormView : MvpView2 {

    /**
     * Messages, alerts, warnings, navigation, progress and step changes are one-shot, so a
     * recreated view does not repeat them.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAlert(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showWarning(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDriverDetails(driver: AddressArgument, title: String)

    fun showDrivers(drivers: List<OwnerItem>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPolicyDetails(policy: PolicyStatusWrapper, driverUuid: String)

    /**
     * One-shot, so a saved Bundle is applied once and not again after reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun restoreState(state: Bundle?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProgress()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideProgress()

    fun showAddress(mode: PolicyFormMode?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStep(step: Int)

    fun showDialog(text: String, message: String)
}
