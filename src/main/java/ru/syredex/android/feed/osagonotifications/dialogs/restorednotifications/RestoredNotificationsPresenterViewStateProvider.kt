/*
 * Gives Moxy a NotificationsDialogViewState to back RestoredNotificationsPresenter's viewState,
 * which receives showCarNumbers, showRestoredNotifications and close.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.restorednotifications

import app.feed.restored.NotificationsDialogViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RestoredNotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return NotificationsDialogViewState();
    }
}
