/*
 * Supplies GalmelorViewState as the Moxy view state that queues AddGrzGalmelorPresenter's view
 * commands.
 */
package ru.syredex.android.registration.inner.galmelor

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import galmelor.GalmelorViewState

class `AddGrzGalmelorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = GalmelorViewState()
}
