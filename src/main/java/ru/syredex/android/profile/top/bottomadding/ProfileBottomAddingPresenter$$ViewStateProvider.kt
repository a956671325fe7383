/*
 * Gives Moxy a new OrganizationViewState on each getViewState call, to hold commands for the
 * bottom adding view.
 */
package ru.syredex.android.profile.top.bottomadding

import app.organization3.OrganizationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileBottomAddingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = OrganizationViewState()
}
