package ru.syredex.android.prepay.paymethod

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.prepay.state.BankSelectViewState

// Moxy finds this provider by the presenter's class name with the "$$ViewStateProvider" suffix.
class `SelectSbpBankPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new BankSelectViewState on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return BankSelectViewState()
    }
}
