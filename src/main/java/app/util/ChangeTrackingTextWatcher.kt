/*
 * Splits each edit of an EditText into the text before the change, the removed part, the inserted
 * part and the text after it, and passes the four to a listener. beforeTextChanged reads the old
 * text, onTextChanged reads the inserted part from the new text, and afterTextChanged delivers
 * them, relying on the platform calling them in that order.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Passes the text in front of a change, the removed part, the added part and the text behind the change to the listener
 */
open class ChangeTrackingTextWatcher(private val editText: EditText, private val listener: (EditText, String, String, String, String) -> Unit) : TextWatcher {
    /**
     * Set while the listener runs, so edits the listener makes to the field do not invoke it
     * again.
     */
    private var updating = false
    private var before = ""
    private var removed = ""
    private var added = ""
    private var after = ""

    override fun afterTextChanged(editable: Editable) {
        if (updating) {
            return
        }

        updating = true
        listener.invoke(editText, before, removed, added, after)
        updating = false
    }

    override fun beforeTextChanged(s: CharSequence, positionStartingAt: Int, countReplaced: Int, lengthOfAddedText: Int) {
        // Example: replacing "bc" in "abcd" with "X" gives start 1, count 2 and added length 1, so
        // before is "a", removed "bc", after "d" and added "X".
        before = s.subSequence(0, positionStartingAt).toString()
        removed = s.subSequence(positionStartingAt, positionStartingAt + countReplaced).toString()
        after = s.subSequence(positionStartingAt + countReplaced, s.length).toString()
    }

    override fun onTextChanged(s: CharSequence, positionStartingAt: Int, countReplaced: Int, lengthOfAddedText: Int) {
        added = s.subSequence(positionStartingAt, positionStartingAt + lengthOfAddedText).toString()
    }

    companion object {
        fun EditText.attach(
                listener: (EditText, String, String, String, String) -> Unit
        ) {
            addTextChangedListener(ChangeTrackingTextWatcher(this, listener))
        }

        fun addTextChangedListener(editText: EditText, listener: (String, String, String, String) -> Unit) =
                editText.attach { _, before, removed, added, after -> listener(before, removed, added, after) }
    }
}
