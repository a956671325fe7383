package ru.syredex.android.communal

import consent.FeedbackViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the view state Moxy looks up for CommunalPresenter.
 */
open class `CommunalPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FeedbackViewState()
}
