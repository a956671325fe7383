package app.text

import android.widget.EditText
import app.util.ChangeTrackingTextWatcher

fun EditText.applyMask(mask: Pair<String, Regex>) {
    with(ChangeTrackingTextWatcher) { attach { _, before, old, new, after ->
        val newText = before + new + after
        // The typed text is completed with the rest of the mask before matching
        val beforePrepared = newText + mask.first.drop(newText.length)
        val isMaskApplied = mask.second.matches(beforePrepared)
        // After a space is deleted, the last character of the text is dropped as well.
        val isSpaceRequired = new.isEmpty() && old == " "
        val isSpaceEnabled = mask.first.drop(newText.length).startsWith(" ")
        val result = if (!isSpaceRequired && isMaskApplied) {
            // With mask "99 99" and text "12", the rest " 99" starts with a space, so "12 " is set if
            // the mask matches.
            if (isSpaceEnabled) {
                "$newText "
            } else {
                newText
            }
        } else {
            newText.dropLast(1)
        }
        // setText fires this watcher again, so it is called only on a change. setText puts the
        // cursor at the start, so it goes back to the end, where the next key is typed.
        if (before + new + after != result) {
            setText(result)
            setSelection(result.length)
        }
    } }
}
