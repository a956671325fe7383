package ru.syredex.android.policy.choose.car.info.year

import app.content.ContentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
open class `ChooseCarYearPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a fresh ContentViewState for this presenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ContentViewState()
}
