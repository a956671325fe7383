package ru.syredex.android.common.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet

/**
 * EditText с ручной отрисовкой hint using Canvas
 *
 * Используется чтобы показывать hint не пропадая.
 * Задача: что бы hint в editText не пропадал при вводе текста.
 */
class DrawHintEditText : SelectionEndEditText {

    val hintPaint: TextPaint = TextPaint()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        hintPaint.set(paint)
        hintPaint.color = currentHintTextColor
        // The hint colour is captured into hintPaint before being made transparent. That leaves
        // only the hint drawn in onDraw, which stays visible under typed text.
        setHintTextColor(0)
        init()
    }

    protected override fun onDraw(canvas: Canvas) {
        val hint = hint?.toString() ?: ""
        // The hint is drawn at the text's own baseline and left padding so it lines up with the
        // typed characters.
        canvas.drawText(hint, compoundPaddingLeft.toFloat(), baseline.toFloat(), hintPaint)
        super.onDraw(canvas)
    }

    private fun installActionModeCallback() {
        customSelectionActionModeCallback = DrawHintActionCallback()
    }

    private fun init() {
        installActionModeCallback()
    }
}
