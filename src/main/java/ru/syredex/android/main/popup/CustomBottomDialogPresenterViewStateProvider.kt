package ru.syredex.android.main.popup

import app.popup.ToastViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class CustomBottomDialogPresenterViewStateProvider : ViewStateProvider() {

    /**
     * Supplies ToastViewState as the Moxy view state for this presenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return ToastViewState()
    }
}
