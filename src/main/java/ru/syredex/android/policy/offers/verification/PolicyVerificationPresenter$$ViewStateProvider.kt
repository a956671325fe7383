/*
 * Supplies the presenter's view state: each call to getViewState creates a new OffersViewState.
 */
package ru.syredex.android.policy.offers.verification

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import offers.OffersViewState

class `PolicyVerificationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = OffersViewState()

}
