package ru.syredex.android.main

import app.menu.MainMenuViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the Moxy view state; each call returns a new MainMenuViewState.
 */
open class `MainPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        MainMenuViewState()
}
