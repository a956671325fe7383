/*
 * Supplies Moxy with an AddressSearchViewState as the view state that replays commands sent to
 * AddressPresenter's view.
 */
package ru.syredex.android.profile.transport.sts.address

import address.AddressSearchViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddressSearchViewState()
}
