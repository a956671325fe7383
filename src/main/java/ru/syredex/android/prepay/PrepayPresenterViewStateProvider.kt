/*
 * Gives Moxy a new PrepayViewState on each getViewState call for PrepayPresenter.
 */
package ru.syredex.android.prepay

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PrepayPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PrepayViewState()
    }
}
