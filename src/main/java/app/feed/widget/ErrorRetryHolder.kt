/*
 * Binds a retry item's error view: tapping btnErrorRetry sends the adapter position and the item's
 * url, keyed widget_error_retry_url, to the delegate's listener.
 */
package app.feed.widget

import android.view.ViewGroup
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

abstract class ErrorRetryHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override fun bind(item: Any) {
        item as RetryItem
        findView<android.view.View>(R.id.btnErrorRetry).setOnClickListener {
            listener?.invoke(holder.adapterPosition, bundleOf("widget_error_retry_url" to item.url))
        }
    }
}
