/*
 * Hands out a new SupportViewState instance on each request, which serves as the view state for
 * ErrorDialogPresenter.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.error

import app.feed.notifications.SupportViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ErrorDialogPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SupportViewState()

}
