/*
 * Supplies Moxy with a newly built CardsViewState each time a view state is requested for
 * ProfilePresenter.
 */
package ru.syredex.android.profile.top

import cards.CardsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CardsViewState()
}
