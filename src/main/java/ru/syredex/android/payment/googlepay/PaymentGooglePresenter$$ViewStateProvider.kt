/*
 * Supplies the Moxy view state for the Google Pay presenter. Each call returns a new
 * ResultViewState.
 */
package ru.syredex.android.payment.googlepay

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import result.view.ResultViewState

open class `PaymentGooglePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ResultViewState()
}
