/*
 * Renders a question with a radio group whose buttons are rebuilt on each bind from the item's
 * options, in position order. Clicking a button reports the adapter position and option id through
 * the listener.
 */
package bottomsheet

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ui.recycler.delegate.LayoutItemDelegate
import ru.rosinsurances.android.R
import app.util.setTextColorRes

class RadioBlockHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_bottom_sheet_radio_block

    private val questionView = findView(R.id.tvQuestion) as TextView

    private val optionsGroup = findView(R.id.rgOptions) as RadioGroup

    private fun addOption(group: RadioGroup, id: Int, text: String, isChecked: Boolean) {
        // The themed wrapper styles each inflated button with the app theme. The button is
        // inflated unattached, and addView below attaches it.
        val view = LayoutInflater.from(ContextThemeWrapper(group.context, R.style.Base_AppTheme))
            .inflate(R.layout.item_bottom_sheet_radio, optionsGroup, false)
        val radioButton = view as RadioButton
        radioButton.id = id
        radioButton.text = text
        radioButton.isChecked = isChecked
        radioButton.setOnClickListener {
            // Event code 2: a radio option was selected
            listener?.invoke(2, bundleOf("position" to holder.adapterPosition, "id" to id))
        }

        group.addView(radioButton)
    }

    override fun bind(item: Any) = with(item as RadioBlockItem) {
        questionView.text = question

        val colorRes = if (isError) R.color.base_red else R.color.base_black
        questionView.setTextColorRes(colorRes)

        // Drops the buttons of the previously bound item, because the holder is recycled.
        optionsGroup.removeAllViews()
        // Example: options at positions 2, 0 and 1 are added in the order 0, 1, 2, whatever their
        // list order.
        for (option in options.sortedBy { it.position }) {
            addOption(optionsGroup, option.id, option.option, option.isChecked)
        }
    }
}
