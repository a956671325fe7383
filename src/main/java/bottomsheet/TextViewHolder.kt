/*
 * Recycler delegate that renders a TextViewObject into one text view. The view is looked up once
 * at construction, and each bind maps the object's nullable color, font and gravity enums and sp
 * size onto it.
 */
package bottomsheet

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.util.getColorCompat
import app.util.getFontCompat
import ru.syredex.android.main.popup.item.TextPopupItem.TextFont
import ru.syredex.android.main.popup.item.TextPopupItem.TextGravity
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class TextViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_bottom_sheet_text

    private val textView: AppCompatTextView = findView(R.id.tvText)

    override fun bind(item: Any) {
        val viewObject = item as TextViewObject

        // A null color falls back to the base_black resource. Otherwise Color.parseColor needs a
        // form such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on anything it
        // cannot parse.
        val textColor = when (viewObject.textColor) {
            null -> context.getColorCompat(R.color.base_black)
            else -> Color.parseColor(viewObject.textColor)
        }
        // Both when blocks are expressions over enums, so adding a TextFont or TextGravity
        // constant stops compilation until it is mapped here.
        val textFont = when (viewObject.font) {
            TextFont.REGULAR -> R.font.roboto_regular
            TextFont.MEDIUM -> R.font.roboto_medium
            TextFont.BOLD -> R.font.roboto_bold
        }
        val textGravity = when (viewObject.gravity) {
            TextGravity.CENTER -> Gravity.CENTER
            TextGravity.LEFT -> Gravity.LEFT
        }

        with(textView) {
            text = viewObject.text
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, viewObject.textSize.toFloat())
            gravity = textGravity
            typeface = context.getFontCompat(textFont)
        }
    }

}
