/*
 * View contract for a screen that shows loading, retry or details and can open an app update
 * dialog; every command runs once and is not replayed to a re-attached view.
 */
package app.menu

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ActionView : MvpView {
    fun showLoading()
    fun showRetry()
    fun showDetails()
    fun openDialog(
        appUpdateManager: AppUpdateManager,
        appUpdateInfo: AppUpdateInfo,
        updateType: Int
    )
}
