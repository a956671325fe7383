/*
 * Declares the commands the receipt presenter sends to its screen: loading a URL, showing or
 * hiding the success layout and bottom bar, setting the title, and one-off actions such as
 * permission prompts, sharing and opening the file.
 */
package app.receipt

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Commands are queued and replayed in order when a new view instance attaches, except one-off commands, which run once.
 */
@StateStrategyType(AddToEndStrategy::class)
interface ReceiptView : MvpView2 {

    /**
     * Marked one-off so that a recreated view does not show the dialog or the permission prompt a
     * second time.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStoragePermissionDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDownloadStarted()

    /**
     * Uses the default add-to-end strategy, so every loaded URL is replayed in order when the view
     * reattaches.
     */
    fun loadUrl(url: String)

    fun setSuccessVisible(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestStoragePermission()

    fun setToolbarTitle(title: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareReceipt(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStoragePermissionHint()

    fun setBottomBarVisible(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openReceiptFile()
}
