/*
 * Supplies Moxy with a FineViewState as the view state for AddOnlyGrzPresenter's view.
 */
package ru.syredex.android.profile.grz

import app.ui.fines.FineViewState

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddOnlyGrzPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return FineViewState()
    }
}
