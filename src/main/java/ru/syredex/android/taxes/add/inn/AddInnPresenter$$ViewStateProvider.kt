/*
 * Supplies Moxy with a new TaxesViewState whenever the presenter needs its view state.
 */
package ru.syredex.android.taxes.add.inn

import app.add.inn.TaxesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddInnPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TaxesViewState()
    }
}
