/*
 * Commands the presenter sends to the scan fragment. Under OneExecutionStateStrategy each command
 * is executed once and then dropped, not replayed to a re-attached view.
 */
package ixvibex

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface PayByUinQrView : MvpView {

    fun setPermissionsVisible(visible: Boolean)
    fun setDecodeCallback()
    fun clearDecodeCallback()
    fun stopScanner()
    fun startScanner()
    fun requestCameraPermission()
    fun resetViewState()
    fun returnUinResult(uin: String)
    fun showScanError()
    fun closeScreen()
}
