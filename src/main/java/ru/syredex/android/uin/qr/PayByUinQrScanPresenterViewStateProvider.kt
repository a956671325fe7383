/*
 * Gives Moxy the view state for PayByUinQrScanPresenter, creating a new PayByUinQrScanViewState on
 * each call.
 */
package ru.syredex.android.uin.qr

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ixvibex.PayByUinQrScanViewState

open class `PayByUinQrScanPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PayByUinQrScanViewState()
}
