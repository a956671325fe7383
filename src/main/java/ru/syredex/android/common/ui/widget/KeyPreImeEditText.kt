/*
 * An edit text that passes every key event it sees before the IME to an optional listener. The
 * field's own handling of that event stays unchanged.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class KeyPreImeEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {
    private var keyImeListener: OnKeyPreImeListener? = null
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        keyImeListener?.onKeyPreIme2(keyCode, event)
        // Returning false lets the platform go on handling the key as usual, whatever the listener
        // does.
        return false
    }

    fun setKeyImeChangeListener(listener: OnKeyPreImeListener) {
        keyImeListener = listener
    }

    interface OnKeyPreImeListener {
        fun onKeyPreIme2(keyCode: Int, event: KeyEvent)
    }
}
