/*
 * Lists the commands for the messenger apps screen. Only the latest showApps call is kept for
 * replay, while showAppAt and showErrorCode run once.
 */
package app.mvp.messengers

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import share.apps.ShareItem

@StateStrategyType(OneExecutionStateStrategy::class)
interface MessengerAppsView : MvpView2 {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showApps(apps: List<ShareItem>)
    fun showAppAt(id: Int, app: ShareItem)
    fun showErrorCode(code: Int)
}
