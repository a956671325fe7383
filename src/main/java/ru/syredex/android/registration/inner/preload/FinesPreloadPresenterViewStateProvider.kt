/*
 * Supplies the Moxy view state for FinesPreloadPresenter by returning a new PrepayViewState.
 */
package ru.syredex.android.registration.inner.preload

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.preload.view.PrepayViewState

class `FinesPreloadPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PrepayViewState()
}
