/*
 * Gives Moxy the view state for ProfileTransportPresenter, building a new ProfileViewState on each
 * call.
 */
package ru.syredex.android.profile.transport

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.profile.view.ProfileViewState

class `ProfileTransportPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ProfileViewState()
    }
}
