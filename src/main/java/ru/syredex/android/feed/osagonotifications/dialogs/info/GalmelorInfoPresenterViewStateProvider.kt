/*
 * Hands out a new CarPolicyViewState instance on each request, which serves as the view state for
 * GalmelorInfoPresenter.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.info

import app.car.CarPolicyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `GalmelorInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = CarPolicyViewState()

}
