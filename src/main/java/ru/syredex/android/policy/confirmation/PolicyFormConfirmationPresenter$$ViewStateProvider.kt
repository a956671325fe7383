/*
 * Moxy finds this provider by the presenter's class name; it builds a new
 * InsuranceCompanyViewState for PolicyFormConfirmationPresenter on each call.
 */
package ru.syredex.android.policy.confirmation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.policy4.InsuranceCompanyViewState

class `PolicyFormConfirmationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return InsuranceCompanyViewState()
    }
}
