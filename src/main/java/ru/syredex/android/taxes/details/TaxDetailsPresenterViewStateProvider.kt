/*
 * Supplies Moxy with a PaymentViewState as the view state that records commands for
 * TaxDetailsPresenter's view.
 */
package ru.syredex.android.taxes.details

import app.payment4.PaymentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `TaxDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PaymentViewState()
}
