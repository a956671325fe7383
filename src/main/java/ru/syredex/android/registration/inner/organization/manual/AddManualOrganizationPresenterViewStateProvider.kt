/*
 * Supplies OrganizationFormViewState as the Moxy view state that queues
 * AddManualOrganizationPresenter's commands to its view.
 */
package ru.syredex.android.registration.inner.organization.manual

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.organization2.OrganizationFormViewState

class `AddManualOrganizationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OrganizationFormViewState()
}
