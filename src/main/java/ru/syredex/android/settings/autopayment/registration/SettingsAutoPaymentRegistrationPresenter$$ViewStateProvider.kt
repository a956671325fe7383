/*
 * Gives Moxy the view state for the auto-payment registration presenter. Each call to getViewState
 * builds a new SettingsAutoPaymentRegistrationViewState.
 */
package ru.syredex.android.settings.autopayment.registration

import autopayment.registration.SettingsAutoPaymentRegistrationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SettingsAutoPaymentRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SettingsAutoPaymentRegistrationViewState()
    }
}
