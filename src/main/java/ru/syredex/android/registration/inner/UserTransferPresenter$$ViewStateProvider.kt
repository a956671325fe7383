/*
 * Returns a new AddGrzViewState on every call, as the Moxy view state for UserTransferPresenter.
 */
package ru.syredex.android.registration.inner

import app.transfer.AddGrzViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `UserTransferPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddGrzViewState()
}
