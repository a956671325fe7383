/*
 * Binds one tax row from a TaxViewObject: icon tints, optional name and date, amount,
 * partial-payment details and the connector lines that link rows. The visibility of each optional
 * view is set both ways on every bind, so a reused row never shows leftovers from another item.
 * For PAID_PARTIALLY items, the plain amount is replaced by the remaining balance, and a progress
 * bar and the full total are added.
 */
package fo

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.util.formatAmount
import app.util.getColorCompat
import app.util.setImageTintRes
import app.util.tintWithColorRes
import ru.syredex.android.common.entities.Tax
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class TaxViewHolder internal constructor(
    parent: ViewGroup
) : LayoutItemBinder<TaxViewObject>(parent) {

    override val layoutRes = R.layout.item_tax

    private val innNameView: TextView = findView(R.id.tvInnName) as TextView
    private val titleView: TextView = findView(R.id.tvTitle) as TextView
    private val amountView: TextView = findView(R.id.tvAmount) as TextView
    private val dateView: TextView = findView(R.id.tvDate) as TextView
    private val iconContainer: FrameLayout = findView(R.id.flIconContainer) as FrameLayout
    private val iconView: ImageView = findView(R.id.ivIcon) as ImageView
    private val statusIconView: ImageView = findView(R.id.ivStatusIcon) as ImageView
    private val partialPayView: TextView = findView(R.id.tvPartialPay) as TextView
    private val partialPayLeftView: TextView = findView(R.id.tvPartialPayLeft) as TextView
    private val partialProgressBar: ProgressBar = findView(R.id.pbPartialProgress) as ProgressBar
    private val fullAmountView: TextView = findView(R.id.tvFullAmount) as TextView
    private val linkTopView: View = findView(R.id.vLinkTop)
    private val linkBottomView: View = findView(R.id.vLinkBottom)
    private val paidByServiceView: View = findView(R.id.tvPaidByService)

    override fun bind(item: TaxViewObject) {
        itemView.setOnClickListener {
            listener?.invoke(item, bundleOf("position" to holder.absoluteAdapterPosition))
        }

        // The container's background drawable from the layout is tinted with the item's colour
        // resource, and no new drawable is set.
        iconContainer.background.tintWithColorRes(context, item.iconContainerColor)

        iconView.setImageResource(item.icon)
        iconView.setImageTintRes(item.iconColor)

        statusIconView.setImageResource(item.statusIcon)
        statusIconView.setImageTintRes(item.statusIconColor)

        innNameView.text = item.innName
        // An empty name hides the line instead of leaving a blank gap. The same rule applies to
        // the date below.
        innNameView.isVisible = item.innName.isNotEmpty()

        titleView.text = item.title
        amountView.text = item.amount.formatAmount(context)
        dateView.text = item.date
        dateView.isVisible = item.date.isNotEmpty()

        partialPayView.isVisible = item.showPartialPay
        // The minimum-amount text is filled in whether or not it is shown; only its visibility
        // depends on showPartialPay.
        val minPartialPaymentFormattedAmount = item.minPartialPaymentAmount.formatAmount(context)
        partialPayView.text = context.getString(R.string.taxes_partial_payment_item_min_amount, minPartialPaymentFormattedAmount)

        if (item.status == Tax.Status.PAID_PARTIALLY) {
            // This overrides the amount set above with what is still owed. For example, full 10000
            // and paid 4000 display as 6000, formatted. For this status, item.amount is not shown.
            amountView.text = (item.partialFullAmount - item.partialPaidAmount).formatAmount(context)
            partialPayLeftView.isVisible = true
            partialProgressBar.isVisible = true
            partialProgressBar.progress = item.partialProgress

            fullAmountView.isVisible = true
            fullAmountView.text = context.getString(
                R.string.taxes_partial_payment_item_full_amount,
                item.partialFullAmount.formatAmount(context)
            )
        } else {
            partialPayLeftView.isVisible = false
            partialProgressBar.isVisible = false
            fullAmountView.isVisible = false
        }
        // The colour does not depend on status. isHighlightPartialPay, which is false unless the
        // caller sets it, turns the amount blue instead of black.
        amountView.setTextColor(context.getColorCompat(if (item.isHighlightPartialPay) R.color.base_blue else R.color.base_black))

        // The connectors follow the top and bottom link flags, which clear() turns off on a copy.
        linkTopView.isVisible = item.isShowTopLink
        linkBottomView.isVisible = item.isShowBottomLink
        paidByServiceView.isVisible = item.isPaidByService
    }
}
