/*
 * Hands the view-state layer a fresh ScreenViewState each time this provider is asked for one.
 */
package ru.syredex.android.document

import app.document.ScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `DocumentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ScreenViewState()
}
