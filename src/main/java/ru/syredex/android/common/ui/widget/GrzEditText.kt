/*
 * An edit text for PhoneMaskInput that paints its own hint: the hint color moves into hintPaint,
 * the built-in hint turns transparent, and onDraw draws the hint under the typed text on every
 * frame. Edits go to GrzTextWatcher, which receives this view. The listeners, clearEnabled and the
 * masks are stored state. reset animates either the hint color or the text color.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.phone.PhoneMaskInput
import app.util.ChangeTrackingTextWatcher

class GrzEditText(context: Context, attrs: AttributeSet) :
    SelectionEndEditText(context, attrs),
    PhoneMaskInput {

    private val hintPaint = TextPaint()

    private var hintAnimator: Animator? = null

    internal var clearEnabled: Boolean = false

    private var numberMasks: List<String> = listOf()

    internal var charListener: ((Set<Char>) -> Unit)? = null
    internal var clearTextListener: (() -> Unit)? = null

    init {
        // Copying the text paint gives the hint the same size and typeface. The next line must
        // read the hint color before it turns transparent.
        hintPaint.set(paint)
        hintPaint.color = currentHintTextColor
        // The hint is drawn manually in onDraw with hintPaint
        setHintTextColor(Color.TRANSPARENT)
        onFocusChangeListener = OnFocusChangeListener { v, newHasFocus ->
            handleFocusChange(v, newHasFocus)
        }
        setOnTouchListener { v, event ->
            handleTouch(v, event)
        }
        // attach is resolved in ChangeTrackingTextWatcher's scope and hooks the watcher to this
        // field.
        with(ChangeTrackingTextWatcher) { attach(GrzTextWatcher(this@GrzEditText)) }
    }

    // Consumes all touches on the field
    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    private fun handleFocusChange(v: View, hasFocus: Boolean) {
    }

    override fun clearText() {
        // Posting defers the focus request until the current event has finished.
        post { focusSelf() }
    }

    private fun focusSelf() {
        requestFocus()
    }

    override fun onDraw(canvas: Canvas) {
        val hint = hint?.toString().orEmpty()
        // The hint is drawn at the left compound padding on the text baseline before super.onDraw,
        // so the typed text lands on top of it.
        canvas.drawText(
            hint,
            compoundPaddingLeft.toFloat(), baseline.toFloat(), hintPaint
        )
        super.onDraw(canvas)
    }

    override fun isValid(): Boolean = clearEnabled

    override fun setHint(hint: String) = setHint(hint as CharSequence)

    override fun setGrz(grz: String?) = setText(grz)

    override fun getFullNumber(): String = text?.toString().orEmpty()

    override fun setCharListener(listener: (Set<Char>) -> Unit) {
        charListener = listener
    }

    fun setClearTextListener(listener: () -> Unit) {
        clearTextListener = listener
    }

    fun getHintPaint(): TextPaint = hintPaint

    override fun reset() {
        // Cancelling first stops two animators from writing one color. invalidate is needed
        // because a change to hintPaint alone does not redraw the view.
        if (hintAnimator?.isRunning == true) hintAnimator?.cancel()
        hintAnimator =
            if (text.isNullOrEmpty()) context.createColorAnimator(hintPaint.color) {
                hintPaint.color = it
                invalidate()
            } else context.createColorAnimator(currentTextColor) {
                setTextColor(it)
                invalidate()
            }
        hintAnimator?.start()
    }

    override fun setNumberMasks(numberMasks: List<String>) {
        this.numberMasks = numberMasks
    }

    override fun getNumberMasks(): List<String> = numberMasks
}
