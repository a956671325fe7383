/*
 * Supplies the Moxy view state for AddPassportPresenter, returning a new RegistrationViewState on
 * each call.
 */
package ru.syredex.android.taxes.add.passport

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.inn.search.RegistrationViewState

class `AddPassportPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return RegistrationViewState()
    }
}
