/*
 * Error-retry row for info items that reuses ErrorRetryHolder with its own error layout.
 */
package app.fines.info

import android.view.ViewGroup
import app.feed.widget.ErrorRetryHolder
import ru.rosinsurances.android.R

class InfoItemErrorViewHolder(parent: ViewGroup) : ErrorRetryHolder(parent) {

    override val layoutRes = R.layout.item_widget_info_item_error
}
