package ru.syredex.android.galmelor

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.galmelor.policy.MainViewState

// Moxy finds this provider by the presenter's class name, so the name must stay as it is
class `GalmelorMainPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call creates a new MainViewState, so no state is shared between instances.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return MainViewState()
    }
}
