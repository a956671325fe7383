/*
 * Moxy view-state provider for PayByUinPresenter; each getViewState call returns a new
 * UinViewState.
 */
package ru.syredex.android.uin

import app.uin.UinViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PayByUinPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return UinViewState()
    }
}
