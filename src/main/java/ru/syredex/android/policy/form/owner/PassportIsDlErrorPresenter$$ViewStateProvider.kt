/*
 * Gives Moxy the view state for PassportIsDlErrorPresenter, a DriversViewState instance, through
 * which that presenter's viewState calls pass.
 */
package ru.syredex.android.policy.form.owner

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.policyform2.DriversViewState

class `PassportIsDlErrorPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return DriversViewState()
    }
}
