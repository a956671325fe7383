package app.util

import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextWatcher

class NormalizingTextWatcher : TextWatcher {
    private var updating = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Reformats the text as a plate number; the flag skips the call caused by this watcher's own replacement.
     */
    override fun afterTextChanged(editable: Editable) {
        // The replace below fires this callback again, and the flag stops that nested call from
        // formatting twice.
        if (updating)
            return

        if (editable.isNotEmpty()) {
            val textBefore = editable.toString()
            val textAfter = PlateNumberFormatter.instance.format(textBefore)

            updating = true
            replaceText(editable, textAfter)

            // The cursor goes to the end only if the formatted text was actually kept.
            if (textAfter == editable.toString()) {
                Selection.setSelection(editable, textAfter.length)
            }

            updating = false
        }
    }

    companion object {
        private val EMPTY_FILTERS = arrayOfNulls<InputFilter>(0)

        /**
         * Replaces the whole text in this editable while its input filters are temporarily removed.
         */
        private fun replaceText(editable: Editable, verifiedText: String) {
            val filters = editable.filters
            // Filters are removed so that one, such as a length limit, cannot reject the inserted
            // spaces.
            editable.filters = EMPTY_FILTERS

            editable.replace(0, editable.length, verifiedText, 0, verifiedText.length)

            editable.filters = filters
        }
    }
}
