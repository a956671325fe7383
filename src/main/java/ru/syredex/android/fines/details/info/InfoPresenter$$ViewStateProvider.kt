/*
 * Tells Moxy which view state to use for InfoPresenter: a new ToolbarScreenViewState on each call.
 */
package ru.syredex.android.fines.details.info

import app.toolbar.state.ToolbarScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `InfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ToolbarScreenViewState()
    }
}
