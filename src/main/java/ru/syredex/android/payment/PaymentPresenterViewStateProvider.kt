/*
 * Gives Moxy the view state for PaymentPresenter, building a new PaymentResultViewState on each
 * request.
 */
package ru.syredex.android.payment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ui.payment.PaymentResultViewState

open class `PaymentPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PaymentResultViewState()

}
