/*
 * Presents a simple popup: it sends optional show and close analytics events read from its
 * arguments, and it routes action strings to the view. readArguments should run before the first
 * attach; otherwise eventOnShow is still null and nothing is sent.
 */
package ru.syredex.android.main.popup.v2.view.content.simple

import android.os.Bundle
import analytics2.EventTracker
import popup.PopupView
import ru.syredex.android.common.mvp.BasePresenter
import app.util.isCloseAction
import app.util.isHttpUrl

class SimplePopupPresenter(
    private val analyticsManager: EventTracker,
) : BasePresenter<PopupView>() {

  private var eventOnShow: String? = null
  private var eventOnClose: String? = null

  override fun onFirstViewAttach() {
    sendEvent(eventOnShow)
  }

  fun onCloseClick() {
    sendEvent(eventOnClose)
    viewState.close()
  }

  /**
   * Blank actions are ignored. The URL check comes first, then the close-action check, and any
   * other string is opened as a deeplink.
   */
  fun onAction(action: String) {
    if (action.isBlank()) return

    when {
      isHttpUrl(action) -> viewState.openUrl(action)
      // Closes without sending eventOnClose, unlike onCloseClick.
      isCloseAction(action) -> viewState.close()
      else -> viewState.openDeeplink(action)
    }
  }

  fun sendEvent(eventName: String?) {
    if (eventName != null) {
      analyticsManager.emitNamedEvent(eventName)
    }
  }

  fun readArguments(arguments: Bundle) {
    this.eventOnShow = arguments.getString("argument_event_on_show")
    this.eventOnClose = arguments.getString("argument_event_on_close")
  }
}
