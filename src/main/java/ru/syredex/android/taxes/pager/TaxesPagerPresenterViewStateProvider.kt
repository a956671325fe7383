/*
 * Supplies the presenter's view state as a new InnListViewState each time getViewState is called.
 */
package ru.syredex.android.taxes.pager

import app.inns.InnListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `TaxesPagerPresenter$$ViewStateProvider` : ViewStateProvider() {

    public override fun getViewState(): MvpViewState<out MvpView> {
        return InnListViewState()
    }
}
