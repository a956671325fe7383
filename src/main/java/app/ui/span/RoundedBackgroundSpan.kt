/*
 * Draws a span of text on a rounded, colored background. getSize reserves the text width plus
 * padding on each side. draw fills that box from the line top to the line bottom, then draws the
 * text inset by the padding.
 */
package app.ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.ceil

class RoundedBackgroundSpan(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val padding: Int,
    private val radius: Int
) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The paint is shared with the rest of the line; its color is set before each drawing step
        // and is not restored afterwards.
        paint.color = backgroundColor
        val width = paint.measureText(text, start, end)

        // Example: with x 10, text width 40 and padding 8, the box runs from 10 to 66 and the text
        // starts at 18.
        val rect = RectF(
            x,
            top.toFloat(),
            width + x + padding * 2,
            bottom.toFloat()
        )

        canvas.drawRoundRect(
            rect,
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        paint.color = textColor
        canvas.drawText(
            text,
            start,
            end,
            padding + x,
            y.toFloat(),
            paint
        )
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Example: text 40.6 px wide with padding 8 gives 57, because the fraction is rounded up.
        // Font metrics are left unchanged, so line height is unaffected.
        return ceil(padding + paint.measureText(text, start, end) + padding).toInt()
    }
}
