/*
 * Fills one card row from a CardItemViewObject and wires up its analytics clicks. The row shows
 * text fields, optional sections, colour overrides, an icon and a photo from the app image loader,
 * a tinted background, and two click targets. Every view is looked up once, when the holder is
 * built. bind casts the item and then calls small setters in turn, and each setter owns one view
 * or group. Because holders are reused for other items, most setters set the hidden or transparent
 * state when a value is null, so an earlier item's content is not left showing.
 */
package feed.cards

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import analytics2.EventTracker
import app.feed.widget.applyBackgroundTint
import app.feed.widget.bindButton
import app.feed.widget.bindWidgetClick
import app.util.RoundedBitmapTransformation
import app.util.setBackgroundTint
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class CardItemHolder(
    parent: ViewGroup
) : LayoutItemDelegate(
    parent
) {

    /**
     * This tracker is shared by the action-button binding and the whole-card click binding.
     */
    private val cardSettings: EventTracker =
        App.appComponent().eventTracker()

    override val layoutRes = R.layout.item_widget_card_item

    private val titleView =
        findView(R.id.tvTitle) as TextView

    private val uinView =
        findView(R.id.tvUin) as TextView

    private val iconView =
        findView(R.id.ivIcon) as ImageView

    private val photoView =
        findView(R.id.ivPhoto) as ImageView

    private val dateView =
        findView(R.id.tvDate) as TextView

    private val subtitleView =
        findView(R.id.tvSubtitle) as TextView

    private val amountView =
        findView(R.id.tvAmount) as TextView

    private val discountView =
        findView(R.id.tvDiscount) as TextView

    private val discountDateView =
        findView(R.id.tvDiscountEndDate) as TextView

    private val discountContainer: View =
        findView(R.id.viewDiscountEndDate)

    private val feeView =
        findView(R.id.tvFee) as TextView

    private val actionButton =
        findView(R.id.btnAction) as Button

    private val buttonBackground: View =
        findView(R.id.viewButtonBackground)

    /**
     * The cast throws ClassCastException if the delegate gets anything other than a
     * CardItemViewObject.
     */
    override fun bind(any: Any) {
        val item = any as CardItemViewObject

        titleView.text = item.title
        setUin(item.uinText, item.uinTextColor, item.uinBackgroundColor)
        setDate(item.date, item.dateColor)
        setSubtitle(item.subtitle, item.subtitleColor)
        setAmount(item.amount, item.amountColor)
        setDiscount(item.discountDate)
        setFee(item.feeText)

        setBackground(item.buttonBackgroundColor)
        loadIcon(item.iconImage)
        loadPhoto(item.photoImage)
        itemView.applyBackgroundTint(item.background1, item.background2, R.dimen.size_m)

        // The button and the card click send different "label" values,
        // event_feed_widget_click_action here and event_feed_widget_click_item below, so analytics
        // can tell a button tap from a card tap even though both pass the same title and event.
        actionButton.bindButton(
            wvHolder = this,
            analyticsManager = cardSettings,
            caption = item.buttonText,
            textColor = item.buttonTextColor,
            color = item.buttonColor,
            action = item.buttonAction,
            title = item.title,
            event = item.event,
            eventParams = buildAnalyticsParams(R.string.event_feed_widget_click_action)
        )

        bindWidgetClick(
            analyticsManager = cardSettings,
            title = item.title,
            action = item.action,
            event = item.event,
            eventParams = buildAnalyticsParams(R.string.event_feed_widget_click_item)
        )
    }

    /**
     * Visibility follows the text. A missing background colour sets a transparent background, so a
     * reused row does not keep the previous item's tint, but a missing text colour leaves the
     * current colour unchanged.
     */
    private fun setUin(uin: String?, uinTextColor: Int?, uinBackgroundColor: Int?) {
        if (uin != null) {
            uinView.text = uin
            uinView.isVisible = true
        } else {
            uinView.isVisible = false
        }
        if (uinBackgroundColor != null) {
            uinView.setBackgroundTint(uinBackgroundColor)
        } else {
            uinView.setBackgroundResource(android.R.color.transparent)
        }
        if (uinTextColor != null) {
            uinView.setTextColor(uinTextColor)
        }
    }

    private fun setDate(date: String?, textColor: Int?) {
        if (date != null) {
            dateView.text = date
            dateView.isVisible = true
        } else {
            dateView.isVisible = false
        }
        if (textColor != null)
            dateView.setTextColor(textColor)
    }

    private fun setSubtitle(subtitle: String?, textColor: Int?) {
        if (subtitle != null) {
            subtitleView.text = subtitle
            subtitleView.isVisible = true
        } else {
            subtitleView.isVisible = false
        }
        if (textColor != null) {
            subtitleView.setTextColor(textColor)
        }
    }

    /**
     * This has no visibility handling, so the amount view always stays in the layout with whatever
     * text it is given.
     */
    private fun setAmount(amount: String?, textColor: Int?) {
        amountView.text = amount
        if (textColor != null)
            amountView.setTextColor(textColor)
    }

    /**
     * Clearing backgroundTintList when the colour is null drops any tint from a previous bind.
     */
    private fun setBackground(backgroundColor: Int?) {
        if (backgroundColor != null) {
            buttonBackground.setBackgroundTint(backgroundColor)
        } else {
            buttonBackground.backgroundTintList = null
        }
    }

    /**
     * The label, the date and their container share one visibility flag, so the discount block is
     * either fully shown or fully hidden. The text is assigned even when it is null.
     */
    private fun setDiscount(discountDateText: String?) {
        val visible = discountDateText != null
        discountView.isVisible = visible
        discountDateView.isVisible = visible
        discountContainer.isVisible = visible
        discountDateView.text = discountDateText
    }

    private fun setFee(feeText: String?) {
        if (feeText != null) {
            feeView.text = feeText
            feeView.isVisible = true
        } else {
            feeView.isVisible = false
        }
    }

    /**
     * Unlike loadPhoto, this never hides iconView and calls load even when iconImage is null. fit
     * plus centerCrop scales the image to the view's measured size.
     */
    private fun loadIcon(iconImage: String?) {
        App.appComponent()
            .imageLoader()
            .load(iconImage)
            .fit()
            .centerCrop()
            .into(iconView)
    }

    /**
     * The photo is shown only when a url exists. It is scaled to fit, centre-cropped, and then
     * given rounded corners from the size_m dimension converted to pixels.
     */
    private fun loadPhoto(photoImage: String?) {
        if (photoImage != null) {
            photoView.isVisible = true
            App.appComponent()
                .imageLoader()
                .load(photoImage)
                .fit()
                .centerCrop()
                .transform(RoundedBitmapTransformation(
                    context.resources.getDimensionPixelSize(R.dimen.size_m),
                    0
                ))
                .into(photoView)
        } else {
            photoView.isVisible = false
        }
    }

    /**
     * Each map holds a single "label" entry whose value is the resolved string, for example the
     * text of event_feed_widget_click_item.
     */
    private fun buildAnalyticsParams(@StringRes event: Int) =
        mapOf("label" to context.getString(event))

}
