/*
 * Returns a new LoadingViewState each time getViewState is called.
 */
package ru.syredex.android.payment.sbp

import loading.LoadingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PaymentSbpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return LoadingViewState()
    }
}
