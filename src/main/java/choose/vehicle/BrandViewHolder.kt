/*
 * Shows one car brand's name in a list row. Tapping the row sends the adapter position and a
 * bundle whose "id_brand" entry holds the brand object to the adapter listener.
 */
package choose.vehicle

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class BrandViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_choose_model

    private val titleText = findView<TextView>(R.id.tvTitle)

    override fun bind(any: Any) {
        val item: CarBrandItem = any as CarBrandItem
        titleText.text = item.brand.name
        itemView.setOnClickListener {
            listener?.invoke(holder.adapterPosition, bundleOf("id_brand" to item.brand))
        }
    }
}
