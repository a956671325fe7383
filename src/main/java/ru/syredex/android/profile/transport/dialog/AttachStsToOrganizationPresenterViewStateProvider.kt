/*
 * Supplies Moxy with a new AttachStsViewState as the view state for
 * AttachStsToOrganizationPresenter on each getViewState call.
 */
package ru.syredex.android.profile.transport.dialog

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import stsview.AttachStsViewState

open class `AttachStsToOrganizationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = AttachStsViewState()
}
