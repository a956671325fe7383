/*
 * Gives Moxy a PaymentViewState to hold view commands for PaymentErrorPresenter.
 */
package ru.syredex.android.payment.error

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.payment2.PaymentViewState

class `PaymentErrorPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PaymentViewState()
}
