/*
 * Wires an on-screen keyboard view to whichever EditText has focus in the given activity. Each key
 * press reaches onKey. Some key codes edit or clear the text. Two codes swap the view's layout.
 * Any other code is typed in as a character at the cursor. Keys are ignored when nothing editable
 * has focus or the view reports the key as disabled.
 */
package keyboard

import android.app.Activity
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.KeyEvent
import android.widget.EditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.rosinsurances.android.R

object KeyboardHelper {
    fun bind(view: CustomKeyboardView, activity: Activity?) {
        view.setOnKeyboardActionListener(ActionListener(activity, view))
    }

    private class ActionListener(
        private val activity: Activity?,
        private val view: CustomKeyboardView
    ) : KeyboardView.OnKeyboardActionListener {
        private val deleteKey = -5
        private val clearKey = 55006

        override fun onPress(primaryCode: Int) {}

        override fun onRelease(primaryCode: Int) {}

        /**
         * Focus is looked up on every press, so the keyboard follows whichever field is focused.
         */
        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            val selectedView = activity?.currentFocus
            val editText = if (selectedView is EditText) selectedView else null
            if (editText == null) return

            val editable = editText.text
            val start = editText.selectionStart
            if (view.isKeyDisabled(primaryCode)) return

            when (primaryCode) {
                // Passes the code to the field as a real key-down event, so the field handles the
                // deletion itself.
                KeyEvent.KEYCODE_DEL -> editText.dispatchKeyEvent(
                    KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        primaryCode
                    )
                )
                // Replaces the whole layout from an XML resource.
                2100 -> view.keyboard =
                    Keyboard(activity, R.xml.keyboard_digits)
                2101 -> view.keyboard =
                    Keyboard(activity, R.xml.keyboard_sts)
                deleteKey -> if (editable != null && start > 0) {
                    // Removes one character before the cursor, and does nothing at the start of
                    // the text.
                    editable.delete(start - 1, start)
                }
                // Example: code 49 inserts "1" at selectionStart, and any selected text is left in
                // place.
                clearKey -> editable?.clear()
                else -> editable.insert(start, primaryCode.toChar().toString())
            }
        }

        override fun onText(text: CharSequence) {}

        override fun swipeLeft() {}

        override fun swipeRight() {}

        override fun swipeDown() {}

        override fun swipeUp() {}
    }
}
