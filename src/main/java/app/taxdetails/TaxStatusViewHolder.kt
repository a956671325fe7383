/*
 * Binds a tax status card: icon and tint, status text and color, an optional date, a tinted
 * background with elevation and a rounded outline, and an arrow shown only when clickedStatus is
 * set. Each bind sets every one of these views, so a recycled holder carries nothing over from the
 * item it showed before. A tap always reports the item with an empty payload, whether or not the
 * arrow is visible.
 */
package app.taxdetails

import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.util.DateUtils
import app.util.getColorCompat
import app.util.setImageTintRes
import app.util.tintWithColorRes
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class TaxStatusViewHolder(parent: ViewGroup) : LayoutItemBinder<TaxStatusViewObject>(parent) {
    companion object {

    }

    override val layoutRes: Int = R.layout.item_tax_details_status

    private val iconView: ImageView = findView(R.id.ivIcon) as ImageView
    private val statusTextView: TextView = findView(R.id.tvStatus) as TextView
    private val dateTextView: TextView = findView(R.id.tvDate) as TextView
    private val arrowView: View = findView(R.id.ivArrow)

    /**
     * Read once per holder and applied again on every bind.
     */
    private val elevation = context.resources.getDimensionPixelSize(R.dimen.size_xxs).toFloat()


    /**
     * A blank date, or one that parseIsoMillis returns as 0, hides the field. The text is cleared
     * as well, so no stale date stays on a recycled row.
     */
    private fun bindDate(item: TaxStatusViewObject) {
        val date = item.date
        if (date.isBlank() || DateUtils.parseIsoMillis(date) == 0L) {
            dateTextView.text = ""
            dateTextView.visibility = View.GONE
        } else {
            dateTextView.text = DateUtils.formatDisplayDateShort(itemView.resources, date)
            dateTextView.visibility = View.VISIBLE
        }
    }

    private fun onRowClick(item: TaxStatusViewObject, view: View) {
        listener?.invoke(item, Bundle.EMPTY)
    }

    /**
     * The radius is read and the rectangle sized from the view each time the outline is requested,
     * so the rounding still fits after the view is resized. The outline also gives the elevation
     * shadow its shape.
     */
    private fun setRoundedOutline(target: View) {
        target.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val roundRadiusInPixels = target.context.resources.getDimensionPixelSize(R.dimen.size_s)
                outline.setRoundRect(0, 0, view.width, view.height, roundRadiusInPixels.toFloat())
            }
        }
    }

    /**
     * The outline provider is set once per holder, since it reads the size at draw time and does
     * not depend on the item.
     */
    init {
        setRoundedOutline(itemView)
    }

    override fun bind(item: TaxStatusViewObject) {
        iconView.setImageResource(item.icon)
        iconView.setImageTintRes(item.iconColor)

        bindDate(item)

        statusTextView.text = item.status
        statusTextView.setTextColor(context.getColorCompat(item.statusColor))

        itemView.background.tintWithColorRes(context, item.background)
        ViewCompat.setElevation(itemView, elevation)
        itemView.setOnClickListener {
            onRowClick(item, it)
        }

        arrowView.visibility = if (item.clickedStatus != null) View.VISIBLE else View.GONE
    }
}
