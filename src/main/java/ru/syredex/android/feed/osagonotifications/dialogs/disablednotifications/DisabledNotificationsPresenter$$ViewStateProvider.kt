/*
 * Hands the view-state layer a fresh RestoredNotificationsViewState each time this provider is
 * asked for one, for the disabled-notifications presenter.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.disablednotifications

import app.notifications.RestoredNotificationsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `DisabledNotificationsPresenter$$ViewStateProvider` :
    ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = RestoredNotificationsViewState()
}
