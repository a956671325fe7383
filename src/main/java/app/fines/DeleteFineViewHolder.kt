/*
 * Shows a deleted fine as a row in the item_fines_paid layout. The row views are looked up once
 * when the holder is built. Each bind call copies the DeleteFineViewObject fields into those views
 * and sets a fixed red status label. It also installs a click handler that passes the item and its
 * fine id to the listener.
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

class DeleteFineViewHolder(parent: ViewGroup) : LayoutItemBinder<DeleteFineViewObject>(parent) {

    /**
     * The layout is shared with paid fines; only the status text and colour set in bind mark the
     * row as deleted.
     */
    override val layoutRes: Int = R.layout.item_fines_paid

    private val shortDescriptionView = findView(R.id.tvShortDescription) as TextView
    private val amountView = findView(R.id.tvAmount) as TextView
    private val statusView = findView(R.id.tvStatus) as TextView
    private val receiptIconView = findView(R.id.ivReceipt) as ImageView
    private val cameraIconView = findView(R.id.ivCamera) as ImageView
    private val dateView = findView(R.id.tvDate) as TextView
    private val modelView = findView(R.id.tvModel) as TextView

    override fun bind(item: DeleteFineViewObject) {
        shortDescriptionView.text = item.shortDescription
        amountView.text = item.amount.formatAmount(context)
        // GONE, not INVISIBLE, so a row without a receipt or photo does not keep empty space for
        // the icon.
        receiptIconView.visibility = if (item.hasReceipt) View.VISIBLE else View.GONE
        cameraIconView.visibility = if (item.hasPhoto) View.VISIBLE else View.GONE
        dateView.text = item.date
        modelView.text = item.model
        // The status colour and text are the same for every item.
        statusView.setTextColor(ContextCompat.getColor(context, R.color.base_red))
        statusView.setText(R.string.fines_delete_status)

        itemView.setOnClickListener {
            // When no listener is set, the safe call skips it and a click does nothing.
            listener?.invoke(item, bundleOf("fine_id" to item.id))
        }
    }

}
