package ru.syredex.android.profile.transport.policy.add

import app.policy.add.PolicyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives this presenter a PolicyViewState as its Moxy view state.
 */
class `PolicyAddingPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = PolicyViewState()
}
