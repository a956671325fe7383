/*
 * View contract the presenter uses to drive the registration dialog. OneExecutionStateStrategy
 * makes Moxy deliver each command once, without replaying it when the view reattaches.
 */
package autopayment.registration

import app.loading.MvpView2
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.profile.entities.Transport

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface AutoPaymentRegistrationView : MvpView2 {

	fun showTransports(transportList: List<Transport>)

	fun showAmountMenu()

	fun showSelection(transport: String, amount: AutoPayment.FineAmount)

	/**
	 * Both defaults describe a failed outcome that has no config id.
	 */
	fun onRegistrationFinished(isAddSuccess: Boolean = false, addedConfigId: Long? = null)
}
