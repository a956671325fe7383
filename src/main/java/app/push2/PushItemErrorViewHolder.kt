/*
 * Error row for a single push item; its behaviour comes from ErrorRetryHolder.
 */
package app.push2

import android.view.ViewGroup
import app.feed.widget.ErrorRetryHolder
import ru.rosinsurances.android.R

internal class PushItemErrorViewHolder(parent: ViewGroup) : ErrorRetryHolder(parent) {

    override val layoutRes: Int = R.layout.item_widget_push_item_error
}
