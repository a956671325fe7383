/*
 * Returns a new SearchViewState on every call, as the Moxy view state for
 * AddOrganizationPresenter.
 */
package ru.syredex.android.registration.inner.organization

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.search.SearchViewState

class `AddOrganizationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SearchViewState()
}
