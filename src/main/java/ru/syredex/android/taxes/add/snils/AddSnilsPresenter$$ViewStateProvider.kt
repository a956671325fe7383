/*
 * Tells Moxy to back the SNILS presenter's view with a new RegistrationViewState on each call.
 */
package ru.syredex.android.taxes.add.snils

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import registration.view2.RegistrationViewState

class `AddSnilsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RegistrationViewState()
}
