/*
 * Gives Moxy a RemovedCarViewState to back RestoredCarPresenter's viewState, which receives the
 * number, close and the removal result calls.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.restoredcar

import app.pribenix.RemovedCarViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RestoredCarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return RemovedCarViewState();
    }
}
