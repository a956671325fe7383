/*
 * Handles the one acknowledge button of a dialog. The click is reported to analytics, and the view
 * is then told to close.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy

import analytics2.EventTracker
import closing.InvalidatePolicyView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class InvalidatePolicyPresenter(
    private val analyticsManager: EventTracker
) : BasePresenter<InvalidatePolicyView>() {

    fun onOkClicked() {
        analyticsManager.trackEvent(R.string.event_galmelor_thank_ok_clicked)
        viewState.close()
    }

}
