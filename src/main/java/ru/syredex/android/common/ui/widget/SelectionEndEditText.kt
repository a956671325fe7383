/*
 * Pins the caret of an edit text to the end of its text.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/** [EditText] that always keeps the selection in the end */
open class SelectionEndEditText constructor(
    context: Context,
    attrs: AttributeSet
) : AppCompatEditText(context, attrs) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val textLength = text?.length
        // Any other selection is replaced by one at the end. That setSelection call re-enters this
        // method with both ends equal to the length, and that call reaches super. Null text goes
        // straight to super.
        if (textLength != null && (selStart != textLength || selEnd != textLength)) {
            setSelection(textLength, textLength)
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }
}
