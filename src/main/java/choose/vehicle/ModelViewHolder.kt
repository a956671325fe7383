/*
 * Shows one car model's name in a list row that uses the same layout as brands. A tap sends the
 * adapter position and a bundle whose "id_model" entry holds the model object.
 */
package choose.vehicle

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class ModelViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_choose_model

    private val titleText = findView<TextView>(R.id.tvTitle)

    override fun bind(any: Any) {
        val item: CarModelItem = any as CarModelItem
        titleText.text = item.model.name
        itemView.setOnClickListener {
            listener?.invoke(holder.adapterPosition, bundleOf("id_model" to item.model))
        }
    }
}
