package ru.syredex.android.galmelor.car.info

import app.galmelor.PolicyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies PolicyViewState as the view state for GalmelorCarInfoPresenter.
 */
open class `GalmelorCarInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PolicyViewState()
}
