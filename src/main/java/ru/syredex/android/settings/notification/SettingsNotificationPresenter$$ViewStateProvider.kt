/*
 * Returns a new NotificationViewState on every call, as the Moxy view state for
 * SettingsNotificationPresenter.
 */
package ru.syredex.android.settings.notification

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import notification.view.NotificationViewState

class `SettingsNotificationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = NotificationViewState()
}
