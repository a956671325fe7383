/*
 * Hands Moxy a new MoveToPaidTaxViewState, through which MoveToPaidTaxPresenter's viewState calls
 * are routed.
 */
package ru.syredex.android.taxes.details.movetopaid

import movetopaidtaxview.MoveToPaidTaxViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MoveToPaidTaxPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return MoveToPaidTaxViewState()
    }
}
