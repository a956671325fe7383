/*
 * Supplies a new PayByUinFindViewState each time getViewState is called, for the find presenter.
 */
package ru.syredex.android.uin.find

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import app.uinfind.PayByUinFindViewState

class `PayByUinFindPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PayByUinFindViewState()
    }
}
