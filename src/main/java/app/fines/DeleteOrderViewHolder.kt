/*
 * Fills one row of the fines list from a DeleteOrderViewObject, reusing the paid-item layout but
 * always showing a fixed delete status in red. The seven child views are looked up once when the
 * holder is built. bind then copies the item's prepared strings and flags into them and installs a
 * click handler that passes the item, with its id under the "order_id" key, to the listener if one
 * is set.
 */
package app.fines

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.util.formatAmount
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class DeleteOrderViewHolder(parent: ViewGroup): LayoutItemBinder<DeleteOrderViewObject>(parent) {

    override val layoutRes: Int =
        R.layout.item_fines_paid

    private val shortDescriptionView: TextView = findView(R.id.tvShortDescription)
    private val amountView: TextView = findView(R.id.tvAmount)
    private val statusView: TextView = findView(R.id.tvStatus)
    private val receiptIcon: ImageView = findView(R.id.ivReceipt)
    private val cameraIcon: ImageView = findView(R.id.ivCamera)
    private val dateView: TextView = findView(R.id.tvDate)
    private val modelView: TextView = findView(R.id.tvModel)

    /**
     * Привязка значений
     */
    override fun bind(item: DeleteOrderViewObject) {
        shortDescriptionView.text = item.shortDescription
        amountView.text = formatAmount(item.amount, context)
        // Both branches set visibility, so a recycled row never keeps an icon from its previous
        // item.
        receiptIcon.visibility = if (item.hasReceipt) View.VISIBLE else View.GONE
        cameraIcon.visibility = if (item.hasPhoto) View.VISIBLE else View.GONE
        dateView.text = item.date
        modelView.text = item.model
        statusView.setTextColor(ContextCompat.getColor(context, R.color.base_red))
        statusView.setText(R.string.fines_delete_status)
        itemView.setOnClickListener { onItemClick(item, it) }
    }

    private fun onItemClick(item: DeleteOrderViewObject, view: View) {
        listener?.invoke(item, bundleOf("order_id" to item.id))
    }
}
