/*
 * Shows a fine that was moved to an order in the paid-fines row. The description, formatted
 * amount, date and model come straight from the view object, and the receipt and camera icons
 * appear only when their flags are set. The status text and its black colour are the same for
 * every row, and a tap on the whole row reports the fine id under "fine_id".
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

class PaidFineViewHolder(parent: ViewGroup) : LayoutItemBinder<MovedToOrderFineViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_fines_paid

    private val descriptionView: TextView = findView(R.id.tvShortDescription)

    private val amountView: TextView = findView(R.id.tvAmount)

    private val statusView: TextView = findView(R.id.tvStatus)

    private val receiptIcon: ImageView = findView(R.id.ivReceipt)

    private val cameraIcon: ImageView = findView(R.id.ivCamera)

    private val dateView: TextView = findView(R.id.tvDate)

    private val modelView: TextView = findView(R.id.tvModel)

    override fun bind(item: MovedToOrderFineViewObject) {
        with(descriptionView) {
            text = item.shortDescription
        }
        with(amountView) {
            text = item.amount.formatAmount(context)
        }
        with(receiptIcon) {
            // GONE rather than INVISIBLE, so a missing receipt or photo frees its space in the
            // layout.
            visibility = if (item.hasReceipt) View.VISIBLE else View.GONE
        }
        with(cameraIcon) {
            visibility = if (item.hasPhoto) View.VISIBLE else View.GONE
        }
        with(dateView) {
            text = item.date
        }
        with(modelView) {
            text = item.model
        }
        with(statusView) {
            setText(R.string.fines_move_to_order)
            // The status colour is set on each bind, so a recycled row always shows base_black
            // here.
            setTextColor(ContextCompat.getColor(context, R.color.base_black))
        }
        with(itemView) {
            setOnClickListener {
                listener?.invoke(item, bundleOf("fine_id" to item.id))
            }
        }
    }
}
