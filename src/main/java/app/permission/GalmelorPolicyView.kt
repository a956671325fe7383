/*
 * Moxy view contract for the Galmelor policy screen. Every command executes once and is not
 * replayed after the view reattaches.
 */
package app.permission

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface GalmelorPolicyView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showError(url: String)
    fun showMessage(url: String)
    fun showEmpty()
    fun showRetry()
}
