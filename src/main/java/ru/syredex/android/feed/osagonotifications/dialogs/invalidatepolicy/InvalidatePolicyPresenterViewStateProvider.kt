/*
 * Supplies Moxy with a ClosingViewState, which backs the viewState that InvalidatePolicyPresenter
 * calls close() on.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy

import closing.ClosingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `InvalidatePolicyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ClosingViewState();
    }
}
