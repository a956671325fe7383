/*
 * Supplies Moxy with a SearchViewState as the view state that replays commands sent to
 * ChooseModelPresenter's view.
 */
package ru.syredex.android.profile.transport.sts.model

import app.carmodel.SearchViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChooseModelPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SearchViewState()
}
