/*
 * Fills one row of the fines list from a PaidOrderViewObject, using the same layout as paid fines.
 * Child views are looked up once at construction. bind copies the prepared strings and flags and
 * picks the status text and colour from item.orderStatus. It also installs a click handler that
 * passes the item, with its id under the "order_id" key, to the listener if one is set.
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

class PaidOrderViewHolder(parent: ViewGroup): LayoutItemBinder<PaidOrderViewObject>(parent) {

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
    override fun bind(item: PaidOrderViewObject) {
        shortDescriptionView.text = item.shortDescription
        amountView.text = formatAmount(item.amount, context)
        receiptIcon.visibility = if (item.hasReceipt) View.VISIBLE else View.GONE
        cameraIcon.visibility = if (item.hasPhoto) View.VISIBLE else View.GONE
        dateView.text = item.date
        modelView.text = item.model
        // Only the exact value "in_progress" gets the fixed yellow text; anything else, null
        // included, shows payStatus in green. Both branches set text and colour, so a reused row
        // carries none of its previous state.
        if (item.orderStatus == "in_progress") {
            statusView.setText(R.string.fines_payment_in_progress)
            statusView.setTextColor(ContextCompat.getColor(context, R.color.base_yellow))
        } else {
            statusView.text = item.payStatus
            statusView.setTextColor(ContextCompat.getColor(context, R.color.base_green))
        }
        itemView.setOnClickListener { onItemClick(item, it) }
    }

    private fun onItemClick(item: PaidOrderViewObject, view: View) {
        listener?.invoke(item, bundleOf("order_id" to item.id))
    }
}
