/*
 * Gives Moxy a ProfileViewState for ProfileDlPresenter, and its view commands pass through it.
 */
package ru.syredex.android.profile.dl

import app.profile2.ProfileViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileDlPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = ProfileViewState()
}
