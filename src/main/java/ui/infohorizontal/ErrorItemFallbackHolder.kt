/*
 * Retry holder for a failed item. It only swaps in the info horizontal item error layout and
 * leaves all behavior to ErrorRetryHolder.
 */
package ui.infohorizontal

import android.view.ViewGroup
import app.feed.widget.ErrorRetryHolder
import ru.rosinsurances.android.R

class ErrorItemFallbackHolder(parent: ViewGroup) : ErrorRetryHolder(parent) {
	override val layoutRes = R.layout.item_widget_info_horizontal_item_error
}
