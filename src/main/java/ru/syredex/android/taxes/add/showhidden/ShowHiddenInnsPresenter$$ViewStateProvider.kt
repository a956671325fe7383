/*
 * Supplies the Moxy view state for ShowHiddenInnsPresenter, returning a new
 * ShowHiddenInnsViewState on each call.
 */
package ru.syredex.android.taxes.add.showhidden

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import showhidden.ShowHiddenInnsViewState

class `ShowHiddenInnsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ShowHiddenInnsViewState()
    }
}
