/*
 * Binds a HeaderLoadingViewObject into a header that fills in the name and description as each one
 * arrives, and shows a placeholder icon for any part that is still null. After each bind it sends
 * the item's height to the listener with action code 10 under the key "extra_value". It sends the
 * height at once if layout is already settled, or after the next layout pass if not.
 */
package zennero

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import ui.recycler.delegate.LayoutItemDelegate
import ru.rosinsurances.android.R

class HeaderLoadingViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    private val layoutId = R.layout.item_fine_details_header_loading

    private val nameIconView = findView<ImageView>(R.id.ivName)
    private val descriptionIconView = findView<ImageView>(R.id.ivDescription)
    private val amountIconView = findView<ImageView>(R.id.ivAmount)
    private val nameView = findView<TextView>(R.id.tvName)
    private val descriptionView = findView<TextView>(R.id.tvDescription)

    override val layoutRes: Int
        get() = layoutId

    override fun bind(item: Any) {
        item as HeaderLoadingViewObject
        // The description is bound before the name, but each step changes only its own views, so
        // the order does not affect the result.
        payDescription(item)
        payName(item)
        itemView.sendHeight()
    }

    /**
     * A non-null description also hides the amount placeholder, so the amount icon shows only
     * while the description is still null.
     */
    private fun payDescription(item: HeaderLoadingViewObject) {
        val descriptionText = item.description
        if (descriptionText != null) {
            descriptionView.text = descriptionText
            descriptionIconView.visibility = View.GONE
            amountIconView.visibility = View.GONE
            descriptionView.visibility = View.VISIBLE
        } else {
            descriptionIconView.visibility = View.VISIBLE
            amountIconView.visibility = View.VISIBLE
            descriptionView.visibility = View.GONE
        }
    }

    private fun payName(item: HeaderLoadingViewObject) {
        val spannableStringBuilder = item.name
        if (spannableStringBuilder != null) {
            nameIconView.visibility = View.GONE
            nameView.text = spannableStringBuilder
            nameView.visibility = View.VISIBLE
        } else {
            nameIconView.visibility = View.VISIBLE
            nameView.visibility = View.GONE
        }
    }

    // Reports the item height once the view has been laid out
    private fun View.sendHeight() {
        // A view that is laid out and has no pending layout request already has its final height,
        // so the height is reported right away.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            listener?.invoke(10, bundleOf("extra_value" to height))
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself before it reports, so it fires for one layout
                    // change only and a later relayout does not report the height again.
                    view.removeOnLayoutChangeListener(this)
                    listener?.invoke(10, bundleOf("extra_value" to view.height))
                }
            })
        }
    }
}
