/*
 * Binds a PlateViewObject to a plate-shaped layout: number and region text, two images, colours
 * chosen by the selection flag, and a click that also reports analytics. In bind, digit sizing
 * runs right after the number text is set, because it rebuilds that text. bindColors runs after
 * the text bindings, so any colour it parses overrides the one bindTextView applied. The plate's
 * starting background tint is captured once when the holder is created, so a recycled holder can
 * go back to it when a background colour fails to parse.
 */
package feed.galmelor.plate

import analytics2.EventTracker
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.feed.widget.loadImage
import app.feed.widget.bindTextView
import app.feed.widget.bindTextViewWithHandlers
import app.feed.widget.bindWidgetClick
import app.util.ColorUtils
import app.util.setBackgroundTint
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.widget.base.WidgetText
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class GalmelorPlateViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_galmelor_policy_plate

    private val appSettings: EventTracker = App.appComponent.eventTracker()

    private val plateLayout = findView(R.id.clPlate) as ConstraintLayout
    private val numberView = findView(R.id.tvNumber) as TextView
    private val regionView = findView(R.id.tvRegion) as TextView
    private val topRightIcon = findView(R.id.ivTopRight) as ImageView
    private val centerIcon = findView(R.id.ivCenter) as ImageView
    /**
     * This is read during construction, before any bind tints the layout. Restoring it stops a
     * previous item's tint from staying on a reused view.
     */
    private val defaultPlateTint = plateLayout.backgroundTintList

    private fun bindNumber(text: WidgetText?) {
        numberView.bindTextView(text)
        // Digit sizing is skipped unless the number view is visible after binding.
        if (numberView.visibility == View.VISIBLE) {
            applyDigitSize(numberView, R.dimen.text_subtitle)
        }
    }

    private fun bindColors(item: PlateViewObject) {
        val backgroundColor: String?
        val textColor: String?
        val regionColor: String?

        if (item.isSelected) {
            // When selected, the number and the region both use selectedTextColor.
            backgroundColor = item.plate.selectedBackgroundColor
            textColor = item.plate.selectedTextColor
            regionColor = item.plate.selectedTextColor
        } else {
            backgroundColor = item.plate.backgroundColor
            // When unselected, both texts take the region's colour; with no region both are null,
            // so the texts keep their bound colour.
            textColor = item.plate.region?.color
            regionColor = item.plate.region?.color
        }

        // When parseColor returns null the background the layout started with is restored, and the
        // text keeps the colour bindTextView gave it in this bind.
        val parsedBackground = ColorUtils.parseColor(backgroundColor)
        if (parsedBackground != null) plateLayout.setBackgroundTint(parsedBackground) else plateLayout.backgroundTintList = defaultPlateTint
        ColorUtils.parseColor(textColor)?.let { numberView.setTextColor(it) }
        ColorUtils.parseColor(regionColor)?.let { regionView.setTextColor(it) }
    }

    // Applies the given text size to the first run of at least two digits.
    private fun applyDigitSize(view: TextView, dimenRes: Int) {
        // Example: "A123BC" gives first=1 and last=3, so the span covers "123". "A1B" leaves last
        // at -1, so nothing is resized.
        val length = view.text.length
        var digitFirstIndex = -1
        var digitLastIndex = -1

        for (index in 0 until length) {
            if (view.text[index].isDigit()) {
                when {
                    digitFirstIndex == -1 -> digitFirstIndex = index
                    else -> digitLastIndex = index
                }
            } else if (digitFirstIndex != -1 || digitLastIndex != -1) {
                break
            }
        }

        if (digitFirstIndex != -1 && digitLastIndex != -1) {
            val string = SpannableString(view.text)
            val dimensionPixelSize = view.resources.getDimensionPixelSize(dimenRes)
            val span = AbsoluteSizeSpan(dimensionPixelSize)
            // The setSpan end index is exclusive, hence the +1 to include the last digit.
            string.setSpan(span, digitFirstIndex, digitLastIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            view.text = string
        }
    }

    override fun bind(any: Any) {
        // Any other type throws ClassCastException, so only PlateViewObject items may be
        // registered for this holder.
        val item = any as PlateViewObject

        bindNumber(item.plate.number)
        regionView.bindTextView(item.plate.region)
        topRightIcon.loadImage(item.plate.imageTopRight)
        centerIcon.loadImage(item.plate.imageCenter)
        bindColors(item)
        bindWidgetClick(
            analyticsManager = appSettings,
            title = item.plate.number?.text,
            action = item.plate.action,
            event = item.plate.eventPlateClicked)
    }
}
