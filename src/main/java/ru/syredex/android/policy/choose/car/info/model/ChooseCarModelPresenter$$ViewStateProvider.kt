package ru.syredex.android.policy.choose.car.info.model

import carmodel.ChooseCarModelViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
open class `ChooseCarModelPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a fresh ChooseCarModelViewState for this presenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ChooseCarModelViewState()
}
