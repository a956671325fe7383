/*
 * Drives a fullscreen popup that submits a number through AddDlUseCase, then requests fine and
 * widget syncs and closes the popup. readArguments has to run before the view first attaches and
 * before addDl, because it fills the event names and the lateinit number. Analytics events are
 * sent only for event names that are not null.
 */
package ru.syredex.android.main.popup.v2.view.content.fullscreen.dl

import android.os.Bundle
import analytics2.EventTracker
import app.zenlefen.ZenleFenModel
import app.di.presenters.WidgetRepository
import app.status.AddDlPopupView
import app.util.requireNonNullOrThrow
import profile.add.AddDlUseCase
import ru.syredex.android.common.mvp.BasePresenter

class FullscreenAddDlPopupPresenter(
    private val analyticsManager: EventTracker,
    private val addDlUseCase: AddDlUseCase,
    private val zenleFenModel: ZenleFenModel,
    private val widgetSyncModel: WidgetRepository,
) : BasePresenter<AddDlPopupView>() {

  private var eventOnShow: String? = null
  private var eventOnClose: String? = null
  /**
   * lateinit: calling addDl before readArguments throws UninitializedPropertyAccessException.
   */
  private lateinit var number: String

  override fun onFirstViewAttach() {
    sendEvent(eventOnShow)
  }

  fun sendEventOnClose() {
    sendEvent(eventOnClose)
  }

  fun addDl() {
    interact(addDlUseCase, number) {
      // Both syncs are started before the view is told to show the added state and close; this
      // success path does not send eventOnClose.
      setOnComplete {
        zenleFenModel.syncFines(true)
        widgetSyncModel.refreshWidgets(true)

        viewState.showDlAdded()
        viewState.close()
      }
    }
  }

  /**
   * Sends the close event first, so analytics sees it even though the popup closes immediately
   * after.
   */
  fun onOkClick() {
    sendEventOnClose()
    viewState.close()
  }

  fun onAnalyticsEvent(eventName: String?) {
    sendEvent(eventName)
  }

  fun readArguments(arguments: Bundle) {
    this.eventOnShow = arguments.getString("argument_event_on_show")
    this.eventOnClose = arguments.getString("argument_event_on_close")
    this.number = arguments.getString("argument_number").requireNonNullOrThrow()
  }

  private fun sendEvent(eventName: String?) {
    if (eventName != null) {
      analyticsManager.emitNamedEvent(eventName)
    }
  }
}
