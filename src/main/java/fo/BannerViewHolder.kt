/*
 * Binds a BannerViewObject's icon, title and text resources into a banner row. A tap on the close
 * icon reports to the binder's listener with a bundle holding the adapter position and a true
 * banner_close_action flag.
 */
package fo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import ui.multitype.LayoutItemBinder
import ru.rosinsurances.android.R

class BannerViewHolder(parent: ViewGroup) : LayoutItemBinder<BannerViewObject>(parent) {

    override val layoutRes = R.layout.item_taxes_banner

    private val iconView = findView<AppCompatImageView>(R.id.ivIcon)
    private val titleView = findView<TextView>(R.id.tvTitle)
    private val textView = findView<TextView>(R.id.tvText)
    private val closeView = findView<AppCompatImageView>(R.id.ivClose)

    override fun bind(item: BannerViewObject) {
        iconView.setImageResource(item.iconRes)
        titleView.setText(item.titleRes)
        textView.setText(item.textRes)

        // The listener is replaced on every bind, so a tap reports the item currently bound to
        // this row.
        closeView.setOnClickListener { view -> onCloseClicked(item, view) }
    }

    private fun onCloseClicked(item: BannerViewObject, view: View?) {
        // When no listener is set, the tap does nothing.
        listener?.invoke(item, bundleOf(
            "position" to holder.adapterPosition,
            "banner_close_action" to true
        ))
    }
}
