/*
 * Draws one push-message card from a PushItemViewObject. bind sets the title and the gradient
 * background, then calls one helper per optional field. Each helper shows or hides its view
 * depending on whether the value is null. It then hands title, action and amount to
 * bindWidgetClick together with the event tracker. Most helpers hide their view on null, so a
 * recycled holder does not keep an earlier item's subtitle, amounts, discount or close icon.
 */
package app.push2

import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import analytics2.EventTracker
import app.feed.widget.applyBackgroundTint
import app.feed.widget.bindWidgetClick
import app.util.formatAmount
import app.util.setBackgroundTint
import app.util.setImageTint
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate
import ru.syredex.android.common.app.App

internal class PushItemViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    /**
     * Each holder instance gets its tracker from the app component when it is created.
     */
    private val analyticsManager: EventTracker = App.appComponent.eventTracker()

    private val titleView: TextView = findView(R.id.tvTitle)
    private val closeIconView: ImageView = findView(R.id.ivClose)
    private val subtitleView: TextView = findView(R.id.tvSubtitle)
    private val amountView: TextView = findView(R.id.tvAmount)
    private val crossedAmountView: TextView = findView(R.id.tvCrossedAmount)
    private val discountView: TextView = findView(R.id.tvDiscount)

    override fun bind(item: Any) {
        item as PushItemViewObject
        titleView.text = item.title
        // Tints the card with the two background values, using R.dimen.size_m as the size
        // argument.
        itemView.applyBackgroundTint(item.background1, item.background2, R.dimen.size_m)
        bindCloseIcon(item.closeColor)
        bindSubtitle(item.subtitle)
        bindAmount(item.amount)
        bindCrossedAmount(item.crossedAmount, item.crossedAmountColor)
        bindTextColor(item.textColor)
        bindDiscount(item.discount, item.discountBackground, item.discountColor)
        bindWidgetClick(
            analyticsManager = analyticsManager,
            title = item.title,
            action = item.action,
            amount = item.amount
        )
    }

    /**
     * A null amount hides the view; a value is formatted for the current context before it is
     * shown.
     */
    private fun bindAmount(amount: Long?) {
        if (amount != null) {
            amountView.text = amount.formatAmount(context)
            amountView.isVisible = true
        } else {
            amountView.isVisible = false
        }
    }

    /**
     * A close color does two jobs here: it shows the icon and tints it. With no color, the icon is
     * hidden.
     */
    private fun bindCloseIcon(closeColor: Int?) {
        if (closeColor != null) {
            closeIconView.isVisible = true
            closeIconView.setImageTint(closeColor)
        } else {
            closeIconView.isVisible = false
        }
    }

    private fun bindCrossedAmount(amount: Long?, color: Int?) {
        if (amount != null) {
            crossedAmountView.apply {
                text = amount.formatAmount(context)
                // The OR adds strike-through and keeps any paint flags already set.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // With no color, the view keeps whatever text color it already has.
                if (color != null) {
                    setTextColor(color)
                }
                isVisible = true
            }
        } else {
            crossedAmountView.isVisible = false
        }
    }

    private fun bindDiscount(discount: String?, discountBackground: Int?, discountColor: Int?) {
        if (discount != null) {
            discountView.apply {
                text = discount
                isVisible = true
                // Background tint and text color are each applied only when given, independently
                // of each other.
                if (discountBackground != null) {
                    setBackgroundTint(discountBackground)
                }
                if (discountColor != null) {
                    setTextColor(discountColor)
                }
            }
        } else {
            discountView.isVisible = false
        }
    }

    private fun bindSubtitle(subtitle: String?) {
        if (subtitle != null) {
            subtitleView.apply {
                text = subtitle
                isVisible = true
            }
        } else {
            subtitleView.isVisible = false
        }
    }

    /**
     * One color covers title, subtitle and amount; crossed amount and discount are colored by
     * their own helpers.
     */
    private fun bindTextColor(textColor: Int?) {
        if (textColor != null) {
            titleView.setTextColor(textColor)
            subtitleView.setTextColor(textColor)
            amountView.setTextColor(textColor)
        }
    }

    override val layoutRes: Int = R.layout.item_widget_push_item
}
