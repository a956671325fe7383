/*
 * Gives Moxy a CardsViewState for ProfileBankCardPresenter, and view commands pass through it.
 */
package ru.syredex.android.profile.bankcard

import app.cards.CardsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileBankCardPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = CardsViewState()
}
