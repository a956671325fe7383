/*
 * Moxy locates this provider by the presenter's class name and gets a new MainViewState on each
 * call.
 */
package ru.syredex.android.fines.pager

import app.ui.main.MainViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FinesPagerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = MainViewState()
}
