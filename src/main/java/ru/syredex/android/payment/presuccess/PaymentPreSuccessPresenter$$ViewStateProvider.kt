package ru.syredex.android.payment.presuccess

import app.ui.payment.PaymentResultViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name; it gives PaymentPreSuccessPresenter a
 * PaymentResultViewState.
 */
open class `PaymentPreSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PaymentResultViewState()
}
