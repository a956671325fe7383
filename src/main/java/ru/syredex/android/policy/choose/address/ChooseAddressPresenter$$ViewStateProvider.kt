/*
 * Gives Moxy a new SearchViewState on each getViewState call, as the view state of
 * ChooseAddressPresenter.
 */
package ru.syredex.android.policy.choose.address

import app.address.SearchViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChooseAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SearchViewState()
}
