/*
 * Gives Moxy a DeletePolicyViewState for GalmelorPolicyInfoPresenter, so its view commands pass
 * through that state.
 */
package ru.syredex.android.galmelor.policy.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import galmelor.deletepolicy.DeletePolicyViewState

class `GalmelorPolicyInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = DeletePolicyViewState()

}
