/*
 * Contract between PayByUinPresenter and the fragment; Moxy's view state decides which commands
 * are replayed when a view reattaches.
 */
package app.uin

import app.debt.DebtInfo
import app.debt.TransportNumber
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * By default each command runs once and is not replayed, as suits navigation, keyboard hiding and
 * one-off errors.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface PayByUinView : MvpView {

    /**
     * AddToEndSingle keeps only the latest call of this method, so a recreated view shows the
     * current loading state.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showLoading(visible: Boolean, isLongLoading: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showPlaceholder()

    fun setOfferVisible(visible: Boolean)

    fun finishWithResult()

    fun hideKeyboard()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setUin(uin: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setButtonEnabled(enabled: Boolean)

    fun launchQrScanner()

    fun showUinError()

    fun openPrepay(infoData: DebtInfo)

    fun openPaidScreen(uin: String, transportNumber: TransportNumber?)

    fun showNotFound(title: Int, description: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setQrScanVisible(visible: Boolean)

    fun requestCameraPermission()

    fun showTitleNotFound(title: String, description: Int)
}
