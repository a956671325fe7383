/*
 * Reads the action URL and click event name from the dialog's arguments. When the user asks for
 * the link, it logs the click and tells the view to show the document. It can also tell the view
 * to close.
 */
package ru.syredex.android.policy.status

import analytics2.EventTracker
import android.os.Bundle
import app.browser.GalmelorDocumentView
import ru.syredex.android.common.mvp.BasePresenter

class PayPolicyPresenter(
    private val analyticsManager: EventTracker
) : BasePresenter<GalmelorDocumentView>() {

    /**
     * setArguments must run before openPolicyLink, or reading this property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle

    fun openPolicyLink() {
        val action = arguments.getString(ARGUMENT_ACTION)
        val clickEvent = arguments.getString(ARGUMENT_CLICK_EVENT)

        // The event is logged only when both values exist, with the action sent under the "url"
        // key. If the action is missing, neither the log nor the opening happens.
        if (clickEvent != null && action != null) {
            trackEvent(clickEvent, mapOf(URL to action))
        }

        action?.let {
            viewState.showDocument(it)
        }
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun closeDialog() {
        viewState.close()
    }

    private fun trackEvent(event: String, params: Map<String, Any>) {
        analyticsManager.emitNamedEvent(event, params)
    }

    companion object {
        /**
         * These must equal the dialog's argument keys, or both getString calls return null.
         */
        private const val ARGUMENT_ACTION = "argument_action"
        private const val ARGUMENT_CLICK_EVENT = "argument_click_event"
        private const val URL = "url"
    }

}
