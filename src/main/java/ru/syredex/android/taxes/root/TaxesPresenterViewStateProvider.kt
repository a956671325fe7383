/*
 * Moxy view-state provider for TaxesPresenter that hands out a new TaxesPagerViewState on each
 * getViewState call.
 */
package ru.syredex.android.taxes.root

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import taxes2.TaxesPagerViewState

class `TaxesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return TaxesPagerViewState()
    }
}
