/*
 * Gives Moxy a new FinesViewState on each getViewState call, to hold commands for the adding view.
 */
package ru.syredex.android.profile.top.adding

import app.fines3.FinesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = FinesViewState()
}
