/*
 * Moxy view for the delete-policy screen. Commands run once by default, and only the latest
 * showPolicy is kept and replayed on reattach.
 */
package galmelor.deletepolicy

import app.loading.MvpView2
import app.galmelor.policy.PolicyViewObject
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface DeletePolicyView : MvpView2 {

    fun navigateBackWithPolicyDeleted()
    override fun hideLoading()

    fun showError(title: String, message: String)
    @AddToEndSingle
    fun showPolicy(policy: PolicyViewObject)
}
