/*
 * Supplies ProfileOrganizationPresenter with its view state; each getViewState call constructs a
 * fresh TalvevikViewState.
 */
package ru.syredex.android.profile.organization

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.talvevik.view.TalvevikViewState

class `ProfileOrganizationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return TalvevikViewState()
    }
}
