/*
 * Retry holder for InfoHorizontalItemErrorViewObject. It uses the info horizontal item error
 * layout and inherits its retry behavior.
 */
package ui.infohorizontal

import android.view.ViewGroup
import app.feed.widget.ErrorRetryHolder
import ru.rosinsurances.android.R

class ErrorItemHolder(parent: ViewGroup) : ErrorRetryHolder(parent) {
	override val layoutRes = R.layout.item_widget_info_horizontal_item_error
}
