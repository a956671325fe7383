/*
 * Binds a header row in the taxes list: it sets the title text and colour, the row background and
 * an info icon. The icon is shown only when the item has a non-blank info action. Tapping it sends
 * the row's adapter position and that action to the inherited listener.
 */
package fo

import tax.TaxHeaderViewObject
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.util.getColorCompat
import app.util.setBackgroundColorRes
import app.util.setImageTintRes
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class TaxHeaderViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<TaxHeaderViewObject>(parent) {

    override val layoutRes = R.layout.item_taxes_header

    private val titleView: TextView = findView(R.id.tvTitle) as TextView
    private val infoIconView: AppCompatImageView = findView(R.id.ivInfo) as AppCompatImageView

    override fun bind(item: TaxHeaderViewObject) {
        titleView.text = item.title
        titleView.setTextColor(context.getColorCompat(item.titleColorRes))

        itemView.setBackgroundColorRes(item.backgroundColorRes)

        val info = item.infoAction
        // Null, empty and whitespace-only actions all hide the icon, and no new click handler is
        // set for them.
        if (info.isNullOrBlank()) {
            infoIconView.isVisible = false
        } else {
            infoIconView.isVisible = true
            infoIconView.setOnClickListener {
                // The position is read when the tap happens, so it matches where the row sits at
                // that moment.
                listener?.invoke(item, bundleOf("position" to holder.absoluteAdapterPosition,
                    "header_info_action" to item.infoAction))
            }
        }

        // The tint is set in both branches on every bind, so a reused view does not keep the
        // previous header's highlight.
        if (item.isInfoHighlighted) {
            infoIconView.setImageTintRes(R.color.base_blue)
        } else {
            infoIconView.setImageTintRes(R.color.base_gray)
        }
    }
}
