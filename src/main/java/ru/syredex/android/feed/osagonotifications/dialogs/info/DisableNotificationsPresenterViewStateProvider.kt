/*
 * Hands out a new ElbeRiaViewState instance on each request, which serves as the view state for
 * DisableNotificationsPresenter.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.info

import app.car.ElbeRiaViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `DisableNotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ElbeRiaViewState()

}
