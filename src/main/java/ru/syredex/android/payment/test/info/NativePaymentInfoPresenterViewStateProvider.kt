/*
 * Gives Moxy a SummaryViewState as the view state for NativePaymentInfoPresenter.
 */
package ru.syredex.android.payment.test.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import payment.info.SummaryViewState

internal open class `NativePaymentInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SummaryViewState()
}
