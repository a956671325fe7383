/*
 * Supplies a new PhotosViewState as the Moxy view state for PolicyEditingPresenter's view.
 */
package ru.syredex.android.profile.transport.policy.edit

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.policy.photo.PhotosViewState

open class `PolicyEditingPresenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> {
    return PhotosViewState()
  }
}
