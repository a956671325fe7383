/*
 * Tells Moxy to back the welcome-tab presenter's view with a new TaxFeaturesViewState on each
 * call.
 */
package ru.syredex.android.taxes.add.welcometab

import app.fenvenix.TaxFeaturesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TaxesWelcomeTabPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TaxFeaturesViewState()
}
