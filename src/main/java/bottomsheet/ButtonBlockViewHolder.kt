/*
 * Renders a block of bottom-sheet buttons inside a recycler item. bind rebuilds the container from
 * a ButtonBlockViewObject, sorting the buttons by position and creating one styled AppCompatButton
 * for each entry. Each button's click becomes a Bundle that carries its action and event strings,
 * and that Bundle is passed to the inherited listener under actionButtonClick.
 */
package bottomsheet

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import app.util.setBackgroundTint
import ru.syredex.android.main.popup.item.ButtonPopupItem
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class ButtonBlockViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_bottom_sheet_button_block

    private val container: LinearLayout = findView(R.id.llContainer) as LinearLayout

    override fun bind(item: Any) {
        item as ButtonBlockViewObject
        // The holder is reused across items, so old buttons are cleared first; without this, each
        // rebind would append to the previous set.
        container.removeAllViews()
        // sortedWith is stable, so buttons with equal position keep their list order, and the
        // source list itself is not reordered.
        item.items.sortedWith(ButtonPositionComparator())
            .forEach { button ->
                container.addView(createButton(button))
            }
    }

    private fun createButton(button: ButtonPopupViewObject): AppCompatButton {
        val isWrapped = button.style == ButtonPopupItem.Style.WRAPPED
        val styleRes: Int
        val marginTopBottom: Int
        val marginStartEnd: Int
        if (isWrapped) {
            styleRes = R.style.ButtonWrappedMediumStyle
            marginStartEnd = context.resources.getDimensionPixelSize(R.dimen.size_xs)
            marginTopBottom = context.resources.getDimensionPixelSize(R.dimen.size_xs)
        } else {
            styleRes = R.style.ButtonBottomLargeStyle
            marginStartEnd = 0
            marginTopBottom = context.resources.getDimensionPixelSize(R.dimen.size_xs)
        }
        val btn = AppCompatButton(ContextThemeWrapper(context, styleRes), null, 0)
        // The two setMargins calls leave start, top and end at marginStartEnd and only the bottom
        // at marginTopBottom. WRAPPED gets size_xs on all four sides, and any other style gets 0,
        // 0, 0 with size_xs below.
        btn.layoutParams = LinearLayout.LayoutParams(ContextThemeWrapper(context, styleRes), null).apply {
            setMargins(marginStartEnd, marginStartEnd, marginStartEnd, marginStartEnd)
            setMargins(leftMargin, topMargin, rightMargin, marginTopBottom)
        }
        btn.id = button.id
        btn.text = button.text
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // colour fields must be in a form it accepts.
        btn.setBackgroundTint(Color.parseColor(button.backgroundColor))
        btn.setTextColor(Color.parseColor(button.textColor))
        btn.setOnClickListener { onButtonClick(button, it) }
        return btn
    }

    private fun onButtonClick(button: ButtonPopupViewObject, view: View) {
        // If no listener is set, the click is dropped.
        listener?.invoke(
            actionButtonClick,
            bundleOf(
                KEY_ACTION to button.action,
                KEY_EVENT to button.event
            )
        )
    }

    class ButtonPositionComparator : Comparator<ButtonPopupViewObject> {
        override fun compare(a: ButtonPopupViewObject, b: ButtonPopupViewObject) = compareValues(a.position, b.position)
    }

    companion object {

        const val actionButtonClick = 0

        const val KEY_ACTION = "action"

        const val KEY_EVENT = "event"
    }
}
