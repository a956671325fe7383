/*
 * Renders a question with its checkbox options inside a recycler item. bind sets the question
 * text, colours it red when the block is flagged as an error, and rebuilds one inflated CheckBox
 * for each option in position order. A click reports the holder's adapter position and the option
 * id to the inherited listener; the view object's isChecked is not changed here.
 */
package bottomsheet

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.setTextColorRes
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class CheckBoxBlockViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_bottom_sheet_checkbox_block

    private val questionView: TextView = findView(R.id.tvQuestion) as TextView
    private val optionsContainer: LinearLayout = findView(R.id.llOptions) as LinearLayout

    override fun bind(item: Any) {
        item as CheckBoxBlockViewObject
        questionView.text = item.question
        questionView.setTextColorRes(if (item.isError) R.color.base_red else R.color.base_black)
        // Cleared before rebuilding because the holder is reused; otherwise options from an
        // earlier item would remain.
        optionsContainer.removeAllViews()
        item.options.sortedWith(CheckBoxPositionComparator())
            .forEach { checkBox ->
                addCheckBox(optionsContainer, checkBox.id, checkBox.option, checkBox.isChecked)
            }
    }

    private fun addCheckBox(layout: LinearLayout, id: Int, optionTile: String, isChecked: Boolean) {
        // Inflating through a wrapper themed with Base_AppTheme applies that theme's attributes to
        // the inflated CheckBox.
        val inflater = LayoutInflater.from(ContextThemeWrapper(layout.context, R.style.Base_AppTheme))
        // attachToRoot is false, so the parent only supplies layout params, and the view is added
        // explicitly afterwards.
        val checkBox = inflater.inflate(
            R.layout.item_bottom_sheet_checkbox,
            optionsContainer, false
        ) as CheckBox
        checkBox.id = id
        checkBox.text = optionTile
        checkBox.isChecked = isChecked
        checkBox.setOnClickListener { onCheckBoxClick(id, it) }
        layout.addView(checkBox)
    }

    private fun onCheckBoxClick(id: Int, view: View) {
        listener?.invoke(
            actionCheckBoxClick,
            bundleOf(
                KEY_POSITION to holder.adapterPosition,
                KEY_ID to id
            )
        )
    }

    class CheckBoxPositionComparator : Comparator<CheckBoxViewObject> {
        override fun compare(a: CheckBoxViewObject, b: CheckBoxViewObject) = compareValues(a.position, b.position)
    }

    companion object {

        const val actionCheckBoxClick = 1

        const val KEY_POSITION = "position"

        const val KEY_ID = "id"
    }
}
