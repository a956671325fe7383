/*
 * Gives Moxy a new ContentViewState whenever it asks for the view state of
 * FullscreenAddDlPopupPresenter.
 */
package ru.syredex.android.main.popup.v2.view.content.fullscreen.dl

import app.status.ContentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FullscreenAddDlPopupPresenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> = ContentViewState()
}
