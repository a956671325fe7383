/*
 * Moxy finds this provider by its name for DeepLinkPresenter and uses the IntentLaunchViewState it
 * returns as that presenter's view state.
 */
package ru.syredex.android.deeplink

import app.launch.IntentLaunchViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies a new IntentLaunchViewState on each call.
 */
class `DeepLinkPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return IntentLaunchViewState()
    }
}
