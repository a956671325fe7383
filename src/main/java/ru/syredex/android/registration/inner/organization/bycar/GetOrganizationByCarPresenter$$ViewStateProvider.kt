/*
 * Returns a new GetOrganizationByCarViewState on every call, as the Moxy view state for
 * GetOrganizationByCarPresenter.
 */
package ru.syredex.android.registration.inner.organization.bycar

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import organizationbycar.GetOrganizationByCarViewState

class `GetOrganizationByCarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = GetOrganizationByCarViewState()
}
