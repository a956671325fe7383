/*
 * Gives Moxy a new ConfirmBigSumViewState, which stores and replays commands sent to the
 * presenter's view.
 */
package ru.syredex.android.prepay.dialog

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import prepay2.ConfirmBigSumViewState

open class `ConfirmBigSumPaymentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ConfirmBigSumViewState()
    }
}
