/*
 * Draws a rounded rectangle centred on the anchor point, with its sides scaled by the animation
 * value. Integer sizes are converted to Float through the secondary constructor.
 */
package shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import shapes.Shape

/**
 * A rectangle of [height] by [width] with corners of [radius], centred on the target's anchor.
 */
open class RoundedRectShape(
    private val height: Float,
    private val width: Float,
    private val radius: Float,
    private val duration: Long
) : Shape {

    constructor(height: Int, width: Int, radius: Float, duration: Long) :
        this(height.toFloat(), width.toFloat(), radius, duration)

    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        // For width 200, height 100 and a value of 0.5, this gives halves of 50 and 25. The
        // rectangle then spans x-50 to x+50 and y-25 to y+25.
        val halfWidth = width * value / 2
        val halfHeight = height * value / 2
        // The corner radius is not scaled by the value, so the corners stay the same size while
        // the rectangle grows.
        canvas.drawRoundRect(
            point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight,
            radius, radius, paint
        )
    }

    override fun getDuration(): Long = duration
}
