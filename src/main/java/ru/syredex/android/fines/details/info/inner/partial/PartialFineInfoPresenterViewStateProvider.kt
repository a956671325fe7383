/*
 * Gives Moxy a new PartialFineInfoViewState for PartialFineInfoPresenter, which holds view
 * commands for its attached views.
 */
package ru.syredex.android.fines.details.info.inner.partial

import app.fines.partial.PartialFineInfoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * View State Provider для [PartialFineInfoPresenter].
 */
open class `PartialFineInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PartialFineInfoViewState()
}
