/*
 * Returns a new TabsViewState on every call, as the Moxy view state for
 * FinesRegistrationPresenter.
 */
package ru.syredex.android.registration.inner.fines

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.stories.view.TabsViewState

class `FinesRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TabsViewState()
}
