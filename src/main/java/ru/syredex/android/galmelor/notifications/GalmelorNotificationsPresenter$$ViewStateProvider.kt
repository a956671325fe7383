package ru.syredex.android.galmelor.notifications

import app.elberia.ItemListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the view state Moxy looks up for GalmelorNotificationsPresenter.
 */
open class `GalmelorNotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ItemListViewState()
}
