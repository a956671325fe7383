/*
 * Edit text for a fixed-length code whose hint is painted under the typed characters as a
 * template. The normal hint colour is made transparent, and onDraw paints the hint with hintPaint
 * instead. onTextChanged keeps the hint as the typed text plus the rest of the original hint, so
 * the hint length stays the same and isHintFilled can compare lengths. Input length is capped at
 * the hint length and the caret is held at the end. The keyboard type switches with the caret
 * position, touches are consumed, and the text-selection action menu is never created.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.AppCompatEditText

import app.util.NormalizingTextWatcher
import app.util.createColorAnimator
import app.util.removeWhitespace

class StsEditText(
    context: Context,
    attrs: AttributeSet
) : AppCompatEditText(context, attrs) {

    /**
     * Copy of the view's paint that keeps the original hint colour. It is taken in init before the
     * hint colour is cleared, and animateHintColor animates its colour.
     */
    val hintPaint = Paint()

    private var animator: Animator? = null
    private var selectionListener: OnPairChangedListener? = null

    init {
        init()
    }

    private fun addFilters(vararg filter: InputFilter) {
        val currentFilters = filters
        // The new array holds the existing filters followed by the added ones, so the earlier
        // filters keep their place in front.
        val filters = arrayOfNulls<InputFilter>(currentFilters.size + filter.size)
        System.arraycopy(currentFilters, 0, filters, 0, currentFilters.size)
        System.arraycopy(filter, 0, filters, currentFilters.size, filter.size)
        setFilters(filters)
    }

    private fun setupActionModeCallback() {
        customSelectionActionModeCallback = ActionModeCallback()
    }

    private fun init() {
        setupActionModeCallback()
        hintPaint.set(paint)
        hintPaint.color = currentHintTextColor

        setOnFocusChangeListener { _, _ -> }
        // Returning true consumes every touch, so touches never reach the edit text's own touch
        // handling.
        setOnTouchListener { _, _ -> true }
        setHintTextColor(Color.TRANSPARENT)

        // The hint length sets the maximum input length; for example, an 8-character hint caps
        // input at 8. With no hint there is no length filter.
        val maxLength = hint?.toString().orEmpty().length
        if (maxLength > 0) addFilters(InputFilter.LengthFilter(maxLength))

        addTextChangedListener(NormalizingTextWatcher())
    }

    fun requestFocusDelayed() {
        postDelayed({ requestFocus() }, 100)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val textLength = this.text?.length ?: 0
        // Only a selection at or past the end is accepted. Anything earlier is moved to the end,
        // which calls this method again with the end position.
        if (selStart >= textLength && selEnd >= textLength) {
            val inputType = inputTypeFor(textLength)
            if (inputType != getInputType()) {
                setInputType(inputType)
            }
            selectionListener?.onPairChanged(selStart, selEnd)
            super.onSelectionChanged(selStart, selEnd)
        } else {
            setSelection(textLength)
        }
    }

    private fun inputTypeFor(position: Int): Int {
        // Caret positions 2 to 4 get a text keyboard and all others a numeric one. For example,
        // after two digits are typed, the text keyboard appears for the third character.
        return if (position == 2 || position == 3 || position == 4) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_CLASS_NUMBER
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (this.text != null && hint != null) {
            val hint = hint
            val hintText = this.text.toString()
            // For example, hint "0000" and text "12" give the hint "1200". The length filter keeps
            // the text no longer than the hint, so the subSequence range stays valid.
            setHint(hintText + hint.subSequence(hintText.length, hint.length))
        }
    }

    fun getStsNumber(): String {
        return text.toString().removeWhitespace()
    }

    fun animateHintColor() {
        // A running animation is cancelled before a new one replaces it.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }

        // With no text the drawn hint colour is animated, otherwise the text colour. Each new
        // colour is applied and the view is redrawn.
        animator = if (text.isNullOrEmpty()) {
            context.createColorAnimator(hintPaint.color) { newColor ->
                hintPaint.color = newColor
                invalidate()
            }
        } else {
            context.createColorAnimator(currentTextColor) { newColor ->
                setTextColor(newColor)
                invalidate()
            }
        }

        animator?.start()
    }

    fun isHintFilled(): Boolean {
        val textLength = this.text?.length ?: 0
        return textLength == hint.length
    }

    override fun onDraw(canvas: Canvas) {
        // The hint is drawn first, at the left padding and baseline of the text, so the text is
        // painted over it.
        canvas.drawText(hint.toString(), compoundPaddingLeft.toFloat(), baseline.toFloat(), hintPaint)
        super.onDraw(canvas)
    }

    companion object

    class ActionModeCallback : ActionMode.Callback {
        /**
         * Returning false stops the selection action mode from starting, so no copy or paste menu
         * appears.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {}
    }
}
