/*
 * A system KeyboardView that can grey out letter keys or number keys. Each flag change redraws the
 * view, and onDraw then paints every key's background using the disabled drawable wherever
 * isKeyDisabled says so. Key previews are off, and from Android 10 onward so is force-dark.
 */
package ru.syredex.android.common.ui.widget.keyboard

import android.content.Context
import android.graphics.Canvas
import android.inputmethodservice.KeyboardView
import android.os.Build
import android.util.AttributeSet
import app.util.getDrawableCompat
import ru.rosinsurances.android.R

class CustomKeyboardView : KeyboardView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        configure()
    }

    private fun configure() {
        isPreviewEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
    }

    fun hide() {
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }

    var lettersDisable = false
        set(value) {
            field = value
            invalidate()
        }
    var numbersDisable = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * && binds tighter than ||, so with lettersDisable set, code 1080 falls in CYRILLIC_CODES and
     * is disabled, and with both flags false no key is disabled; code 2101 counts as a letter key
     * and 2100 as a number key.
     */
    fun isKeyDisabled(code: Int): Boolean {
        val isCyrillic = code in CYRILLIC_CODES
        val isLatin = code in LATIN_CODES
        val isDigit = code in DIGIT_CODES
        val isCustom = code == 2101
        val isSpace = code == 2100
        return lettersDisable && (isCyrillic || isLatin || isCustom) || numbersDisable && (isDigit || isSpace)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (keyboard == null) return
        // Only each key's first code decides whether it is drawn as disabled.
        keyboard.keys.forEach { key ->
            val drawable = context.getDrawableCompat(
                if (isKeyDisabled(key.codes[0])) R.drawable.bg_keyboard_key_dissable
                else R.drawable.bg_keyboard_key
            )
            drawable?.setBounds(key.x, key.y, key.x + key.width, key.y + key.height)
            drawable?.draw(canvas)
        }
    }

    companion object {
        private val DIGIT_CODES = 48..57
        private val CYRILLIC_CODES = 1072..1103
        private val LATIN_CODES = 97..122
    }
}
