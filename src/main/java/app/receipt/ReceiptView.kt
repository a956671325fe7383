package app.receipt

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every command is queued and replayed in order when a new view instance attaches.
 */
@StateStrategyType(AddToEndStrategy::class)
interface ReceiptView : MvpView2 {

    fun showStoragePermissionDialog()

    fun showDownloadStarted()

    fun loadUrl(url: String)

    fun setSuccessVisible(visible: Boolean)

    fun requestStoragePermission()

    fun setToolbarTitle(title: Int)

    fun shareReceipt(url: String)

    fun showStoragePermissionHint()

    fun setBottomBarVisible(visible: Boolean)

    fun openReceiptFile()
}
