/*
 * Gives Moxy a new AboutViewState each time it asks for this view state.
 */
package ru.syredex.android.help

import app.about.AboutViewState

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HelpPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = AboutViewState()
}
