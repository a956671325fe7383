/*
 * Gives Moxy a ToastViewState as the view state that CustomBottomDialogPresenter's view commands
 * pass through.
 */
package ru.syredex.android.main.popup

import app.popup.ToastViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CustomBottomDialogPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ToastViewState()
    }
}
