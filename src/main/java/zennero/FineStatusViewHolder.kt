/*
 * Renders one status row as a rounded card: icon and tint, status text, an optional date, and a
 * document marker shown only when the item has a file URL. Active items use their own title and
 * background colours, falling back to black and white. They also get raised elevation and a click
 * that sends either the file or, without one, the item's key. Inactive items are greyed and are
 * clickable only when they carry a file URL. Clicks reach the listener as an event code plus a
 * bundle built by onDocumentClick or onFineClick.
 */
package zennero

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Px
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import ui.recycler.delegate.LayoutItemDelegate
import ru.syredex.android.receipt.ReceiptActivity
import ru.rosinsurances.android.R
import app.util.getColorCompat
import app.util.setImageTintRes
import app.util.tintWithColorRes

class FineStatusViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_status

    private val iconView = findView(R.id.ivIcon) as ImageView
    private val documentIcon = findView(R.id.ivDocument) as ImageView
    private val statusView = findView(R.id.tvStatus) as TextView
    private val dateView = findView(R.id.tvDate) as TextView

    /**
     * This is the layout's own elevation, read once at creation. Every bind restores it before an
     * active item raises the card.
     */
    private val defaultElevation = ViewCompat.getElevation(itemView)

    /**
     * Used as the raised elevation in applyElevation. The outline's corner radius is read
     * separately from size_xxl in RoundOutlineProvider.
     */
    @Px
    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.size_xxs).toFloat()

    init {
        // Set once, because the provider reads the view's current size on each outline request.
        itemView.setRoundOutline()
    }

    override fun bind(item: Any) {
        val viewObject = (item as StatusViewObject)

        iconView.setImageResource(viewObject.icon)
        iconView.setImageTintRes(viewObject.iconColor)

        bindDate(viewObject)

        statusView.text = context.getString(viewObject.status)
        // Active items use titleColor or base_black; inactive items always use base_gray, whatever
        // titleColor holds.
        statusView.setTextColor(context.getColorCompat(if (viewObject.isActive) {
            viewObject.titleColor ?: R.color.base_black
        } else {
            R.color.base_gray
        }))

        // Active items use backgroundColor or base_white; inactive items use base_white_gray.
        itemView.background.tintWithColorRes(context,
                if (viewObject.isActive) viewObject.backgroundColor
                        ?: R.color.base_white else R.color.base_white_gray)

        documentIcon.visibility = if (viewObject.fileUrl != null) View.VISIBLE else View.GONE
        viewObject.dateColor?.let { dateView.setTextColor(context.getColorCompat(it)) }

        // Elevation and click are reset first because bind can run again on these views for
        // another item. Without the reset, an inactive row would keep the previous row's raised
        // look and click.
        ViewCompat.setElevation(itemView, defaultElevation)
        itemView.setOnClickListener(null)

        if (viewObject.isActive) {
            applyElevation()
            // Example: an active item with fileUrl set sends EVENT_DOCUMENT_CLICK with
            // FileType.FINE. Without fileUrl it sends EVENT_OPEN_NOTIFICATION_SETTINGS with the
            // item's key as extra_type.
            val event = if (viewObject.fileUrl != null) EVENT_DOCUMENT_CLICK else EVENT_OPEN_NOTIFICATION_SETTINGS
            val extra = if (viewObject.fileUrl == null) viewObject.key else ReceiptActivity.FileType.FINE
            itemView.setOnClickListener { onDocumentClick(event, extra, viewObject) }
        } else if (viewObject.fileUrl != null) {
            itemView.setOnClickListener { onFineClick(viewObject) }
        }
    }

    /**
     * A null date clears the text and hides the view, so a rebound view shows no leftover date.
     */
    private fun bindDate(viewObject: StatusViewObject) {
        viewObject.date?.let {
            dateView.text = it
            dateView.visibility = View.VISIBLE
        } ?: run {
            dateView.text = ""
            dateView.visibility = View.GONE
        }
    }

    private fun applyElevation() {
        ViewCompat.setElevation(itemView, cornerRadius)
    }

    /**
     * type is Any because it is either an InfoScreenType key or a ReceiptActivity.FileType.
     */
    private fun onDocumentClick(event: Int, type: Any, viewObject: StatusViewObject) {
        listener?.invoke(event, bundleOf("extra_type" to type,
                "extra_url" to viewObject.fileUrl,
                "extra_id" to viewObject.id,
                "extra_event" to viewObject.event))
    }

    /**
     * Unlike onDocumentClick, this sends no extra_event.
     */
    private fun onFineClick(viewObject: StatusViewObject) {
        listener?.invoke(EVENT_FINE_CLICK, bundleOf("extra_type" to ReceiptActivity.FileType.PAYMENT,
                "extra_url" to viewObject.fileUrl,
                "extra_id" to viewObject.id))
    }

    private class RoundOutlineProvider(private val cornerView: View) : ViewOutlineProvider() {

        override fun getOutline(view: View, outline: Outline) {
            // The outline covers the whole view as a rounded rect, with the radius read from
            // size_xxl in pixels.
            val radius = cornerView.context.resources.getDimensionPixelSize(R.dimen.size_xxl).toFloat()
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    private fun View.setRoundOutline() {
        outlineProvider = RoundOutlineProvider(this)
    }

    companion object {

        /**
         * Public because DocumentViewHolder sends this same code for its tile clicks.
         */
        const val EVENT_DOCUMENT_CLICK = 4
        const val EVENT_OPEN_NOTIFICATION_SETTINGS = 9
        private const val EVENT_FINE_CLICK = 4
    }
}
