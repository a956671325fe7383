/*
 * Supplies the view state for FeedPresenter by returning a new ScreenViewState on each request.
 */
package ru.syredex.android.feed

import app.screen.state.ScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FeedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ScreenViewState()
    }
}
