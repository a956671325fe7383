/*
 * Gives Moxy the view state for PolicyFormPresenter, building a new ScreenViewState each time
 * getViewState is called.
 */
package ru.syredex.android.policy.form

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.model.screen.ScreenViewState

class `PolicyFormPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ScreenViewState()
    }
}
