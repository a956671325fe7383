/*
 * Gives Moxy a new PrepayViewState to use as the view state for SelectPayMethodPresenter.
 */
package ru.syredex.android.prepay.paymethod

import app.prepay.state.PrepayViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SelectPayMethodPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PrepayViewState()

}
