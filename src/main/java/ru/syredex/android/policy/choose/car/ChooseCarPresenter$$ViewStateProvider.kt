/*
 * Gives Moxy the view state for ChooseCarPresenter, building a new CarsViewState each time
 * getViewState is called.
 */
package ru.syredex.android.policy.choose.car

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.cars.CarsViewState

class `ChooseCarPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return CarsViewState()
    }
}
