/*
 * Gives Moxy a new FragmentNavViewState on each getViewState call, to hold commands for the
 * document host view.
 */
package ru.syredex.android.profile.top.common

import app.fragment.FragmentNavViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileCommonDocumentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = FragmentNavViewState()
}
