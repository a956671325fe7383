/*
 * Moxy finds this provider by name for ZenneRoPresenter and gives that presenter a
 * PrepayViewState.
 */
package ru.syredex.android.fines.details

import app.fines.info2.PrepayViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ZenneRoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PrepayViewState()
}
