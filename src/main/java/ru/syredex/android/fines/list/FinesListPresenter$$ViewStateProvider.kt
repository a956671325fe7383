/*
 * Moxy finds this provider by name for FinesListPresenter and gives that presenter a
 * PaymentViewState.
 */
package ru.syredex.android.fines.list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import payment.view.PaymentViewState

class `FinesListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PaymentViewState()
}
