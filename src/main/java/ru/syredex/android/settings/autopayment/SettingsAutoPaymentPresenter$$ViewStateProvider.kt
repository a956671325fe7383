/*
 * Gives Moxy an AutoPaymentViewState as the view state for SettingsAutoPaymentPresenter, building
 * a new one on each call.
 */
package ru.syredex.android.settings.autopayment

import app.autopayment.AutoPaymentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SettingsAutoPaymentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = AutoPaymentViewState()
}
