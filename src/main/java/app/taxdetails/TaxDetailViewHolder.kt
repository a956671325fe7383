/*
 * Binds one tax detail row. It shows the title and value, loads the optional icon URL with
 * Picasso, and reports clicks to the binder's listener.
 */
package app.taxdetails

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class TaxDetailViewHolder(parent: ViewGroup) : LayoutItemBinder<TaxDetailViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_tax_details_detail

    private val iconView: ImageView = findView(R.id.ivIcon)
    private val titleView: TextView = findView(R.id.tvTitle)
    private val valueView: TextView = findView(R.id.tvValue)

    override fun bind(item: TaxDetailViewObject) {
        titleView.text = item.title
        valueView.text = item.value
        // A null or blank URL hides the icon and skips Picasso, so only non-blank URLs are loaded.
        iconView.isVisible = !item.icon.isNullOrBlank()
        if (!item.icon.isNullOrBlank()) {
            Picasso.get().load(item.icon).into(iconView)
        }
        // The click passes the row's item with an empty Bundle, and only when a listener is set.
        itemView.setOnClickListener { listener?.invoke(item, Bundle.EMPTY) }
    }
}
