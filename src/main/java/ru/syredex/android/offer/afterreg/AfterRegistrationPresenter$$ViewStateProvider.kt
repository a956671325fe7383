/*
 * Moxy locates this provider by the presenter's class name; each getViewState call returns a new
 * AfterRegistrationViewState.
 */
package ru.syredex.android.offer.afterreg

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.syredex.android.offer.afterreg.AfterRegistrationViewState

class `AfterRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AfterRegistrationViewState()
}
