/*
 * Gives Moxy a new UserTransferViewState whenever it asks for the view state of
 * SettingsUserTransferPresenter.
 */
package ru.syredex.android.settings.usertransfer

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import transfer.UserTransferViewState

class `SettingsUserTransferPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return UserTransferViewState()
    }
}
