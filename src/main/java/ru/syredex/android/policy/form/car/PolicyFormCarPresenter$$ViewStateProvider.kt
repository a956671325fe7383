/*
 * Gives Moxy the view state for PolicyFormCarPresenter, building a new CarInfoViewState each time
 * getViewState is called.
 */
package ru.syredex.android.policy.form.car

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.carinfo.CarInfoViewState

class `PolicyFormCarPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return CarInfoViewState()
    }
}
