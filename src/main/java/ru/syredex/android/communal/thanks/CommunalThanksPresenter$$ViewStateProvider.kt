package ru.syredex.android.communal.thanks

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the view state Moxy looks up for CommunalThanksPresenter; Moxy hands it to the
 * presenter as its view, so it is an MvpView too.
 */
open class `CommunalThanksPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = object : MvpViewState<MvpView>(), MvpView {}
}
