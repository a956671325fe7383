/*
 * Gives Moxy an AppUpdateViewState as the view state that GalmelorMainActivityPresenter's view
 * commands pass through.
 */
package ru.syredex.android.main

import app.menu.AppUpdateViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GalmelorMainActivityPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return AppUpdateViewState()
    }
}
