/*
 * Gives Moxy a CarViewState to back RemovedCarPresenter's viewState, which receives showCarNumber,
 * close and the restore result calls.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.removedcar

import app.car.view.CarViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RemovedCarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CarViewState();
    }
}
