/*
 * Tells Moxy to back the UIN presenter's view with a new RegistrationViewState on each call.
 */
package ru.syredex.android.taxes.add.uin

import app.common.RegistrationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddByUinPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RegistrationViewState()
}
