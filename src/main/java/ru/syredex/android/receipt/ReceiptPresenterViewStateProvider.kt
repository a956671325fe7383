package ru.syredex.android.receipt

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.receipt.DocumentsViewState

/**
 * Implementation of [ViewStateProvider] for creating instance of
 * [DocumentsViewState] class.
 */
open class `ReceiptPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Every call returns a new DocumentsViewState instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> = DocumentsViewState()
}
