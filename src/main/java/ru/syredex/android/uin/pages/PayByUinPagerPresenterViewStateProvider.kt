/*
 * Supplies a new PayByUinPagerViewState each time getViewState is called, for the pager presenter.
 */
package ru.syredex.android.uin.pages

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import app.uinpager.PayByUinPagerViewState

class `PayByUinPagerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PayByUinPagerViewState()
    }
}
