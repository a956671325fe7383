/*
 * Gives Moxy a ReceiptViewState as the view state for PaymentSuccessPresenter.
 */
package ru.syredex.android.payment.success

import app.cta.ReceiptViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PaymentSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ReceiptViewState()
}
