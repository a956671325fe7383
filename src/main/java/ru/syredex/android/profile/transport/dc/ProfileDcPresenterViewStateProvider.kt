/*
 * Supplies Moxy with a new ProfileViewState as the view state for ProfileDcPresenter on each
 * getViewState call.
 */
package ru.syredex.android.profile.transport.dc

import app.profile.ProfileViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ProfileDcPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ProfileViewState()
}
