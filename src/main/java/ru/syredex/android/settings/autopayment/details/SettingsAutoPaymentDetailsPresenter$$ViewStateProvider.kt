/*
 * Gives Moxy the view state for the auto-payment details presenter. Each call to getViewState
 * builds a new AutoPaymentActionViewState.
 */
package ru.syredex.android.settings.autopayment.details

import autopayment.action.AutoPaymentActionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SettingsAutoPaymentDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return AutoPaymentActionViewState()
    }
}
