/*
 * Reports analytics for an error dialog. One event fires when the view first attaches, and another
 * fires when support is clicked, after which the view is told to show the support dialog.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.error

import analytics2.EventTracker
import app.feed.notifications.SupportDialogView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class ErrorDialogPresenter(private val analyticsManager: EventTracker) : BasePresenter<SupportDialogView>() {

    private fun trackEvent(resId: Int) {
        analyticsManager.emit(resId)
    }

    fun onSupportClicked() {
        trackEvent(R.string.event_galmelor_support_clicked_show)
        viewState.showSupportDialog()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        trackEvent(R.string.event_galmelor_error_screen_show)
    }
}
