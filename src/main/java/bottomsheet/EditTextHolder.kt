/*
 * Renders a question with a free-text answer field and reports each edit through the listener,
 * along with the item's adapter position and the full new text. The question turns red while the
 * item is flagged as an error.
 */
package bottomsheet

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import ui.recycler.delegate.LayoutItemDelegate
import ru.rosinsurances.android.R
import app.util.addTextChangedListener
import app.util.setTextColorRes
import app.util.setTextWithoutHintAnimation

class EditTextHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_bottom_sheet_edit_text

    private val questionView = findView(R.id.tvQuestion) as TextView

    private val answerView = findView(R.id.tilAnswer) as TextInputLayout

    /**
     * This holds the item from the latest bind. The single text watcher reads it, so after the
     * view is recycled, edits are reported for the current item and not the first one bound.
     */
    private var boundItem: EditTextItem? = null

    /**
     * Keeps a rebind from adding another watcher, which would report each edit once per bind.
     */
    private var watcherAdded = false

    override fun bind(item: Any) = with(item as EditTextItem) {
        questionView.text = question

        val colorRes = if (isError) R.color.base_red else R.color.base_black
        questionView.setTextColorRes(colorRes)

        boundItem = this
        answerView.hint = hint
        answerView.setTextWithoutHintAnimation(userInput)

        if (!watcherAdded) {
            watcherAdded = true
            answerView.addTextChangedListener { before, _, new, after ->
                // Full text after the change: unchanged head, inserted part, unchanged tail
                val input = before + new + after
                boundItem?.let { bound ->
                    with(bound) {
                        // Event code 3: the text answer has changed
                        listener?.invoke(3, bundleOf("position" to holder.adapterPosition, "input" to input))
                    }
                }
            }
        }
    }
}
