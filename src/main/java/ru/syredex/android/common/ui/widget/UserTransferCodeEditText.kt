/*
 * Ten-character input for an account data transfer code, whose caret stays at the end through its
 * parent class. A fixed hint of ten zeros is drawn under the text with its own paint, while the
 * regular hint colour is made transparent. A length filter of ten replaces any existing filters.
 * Init attaches a change-tracking watcher built with the maximum length and this view, and
 * setCharEntered lets outside code set isCharEntered despite its private setter.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.InputFilter
import android.text.TextPaint
import android.util.AttributeSet

import app.util.ChangeTrackingTextWatcher

/**
 * Поле для введения кода для переноса данных между аккаунтами
 * */
class UserTransferCodeEditText : SelectionEndEditText {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /** Callback on next char entered */
    var nextCharListener: ((Boolean) -> Unit)? = null

    /** Check if char entered */
    var isCharEntered: Boolean = false
        private set

    val hintPaint = TextPaint()

    init {
        hint = "0000000000"
        // The paint is copied before the hint colour is cleared, so the drawn zeros keep the
        // original hint colour.
        hintPaint.set(paint)
        hintPaint.color = currentHintTextColor

        setHintTextColor(Color.TRANSPARENT)

        val maxLength = 10
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

        with(ChangeTrackingTextWatcher) { attach(UserTransferCodeTextWatcher(maxLength, this@UserTransferCodeEditText)) }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawText(hint.toString(), compoundPaddingLeft.toFloat(), baseline.toFloat(), hintPaint)
        super.onDraw(canvas)
    }

    companion object {
        fun setCharEntered(text: UserTransferCodeEditText, value: Boolean) {
            text.isCharEntered = value
        }
    }
}
