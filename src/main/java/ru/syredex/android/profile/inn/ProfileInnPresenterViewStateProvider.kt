/*
 * Supplies the view-state object for ProfileInnPresenter: each getViewState call returns a new
 * InnViewState instance.
 */
package ru.syredex.android.profile.inn

import app.inn.view.InnViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileInnPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return InnViewState()
    }
}
