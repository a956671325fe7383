/*
 * Supplies Moxy with a new MainViewState whenever the presenter needs its view state.
 */
package ru.syredex.android.taxes.add.combo

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.main.MainViewState

class `AddFenveNixPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return MainViewState()
    }
}
