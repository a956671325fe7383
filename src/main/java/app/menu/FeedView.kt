/*
 * View contract for the feed screen. Commands without their own annotation use AddToEndStrategy,
 * so they are queued and replayed in order to a re-attached view. The annotated commands run once
 * and are not replayed: loading, refreshing, retry, progress, clearing, finishing, details and the
 * update dialog.
 */
package app.menu

import android.os.Bundle
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndStrategy::class)
interface FeedView : MvpView {
    fun showToast(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setRefreshing(refreshing: Boolean)

    fun showSnackbar(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideLoading()

    /**
     * Under AddToEndStrategy, a re-created view replays every openScreen issued before it
     * attached.
     */
    fun openScreen(tag: String, arguments: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finishScreen()

    fun showTitle(title: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun clearContent()

    fun showEmptyState()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRetry()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideRetry()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProgress()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideProgress()

    fun showErrorRes(messageRes: Int)

    fun showText(text: String)

    fun showMessageWithArg(messageRes: Int, arg: String)

    fun dismissDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDetails()

    /**
     * Takes the same argument types in the same order as ActionView.openDialog.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDialog(
        info: AppUpdateManager,
        options: AppUpdateInfo,
        fineUpdateStaleDays: Int
    )
}
