/*
 * Shows an error message from an ErrorViewObject and reports a tap on the retry icon to the
 * holder's listener.
 */
package zennero

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ui.recycler.delegate.LayoutItemDelegate
import ru.rosinsurances.android.R

class ErrorViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    private val layoutId = R.layout.item_fine_details_error

    private val errorView = findView<TextView>(R.id.tvError)
    private val retryView = findView<ImageView>(R.id.ivRetry)

    override val layoutRes: Int
        get() = layoutId

    override fun bind(item: Any) {
        item as ErrorViewObject
        errorView.text = item.message
        retryView.setOnClickListener(::onRetryClick)
    }

    private fun onRetryClick(view: View) {
        // The retry tap sends action code 6 with no data, so the receiver can tell it is a retry
        // only by that code.
        listener?.invoke(6, Bundle.EMPTY)
    }
}
