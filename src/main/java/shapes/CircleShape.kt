/*
 * Draws a circle at the anchor point whose radius grows with the animation value, over a duration
 * of 500 ms by default.
 */
package shapes

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

class CircleShape(private val radius: Float, private val duration: Long = 500L) : Shape {

    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        // A radius of 100 at a value of 0.25 draws a circle of radius 25.
        canvas.drawCircle(point.x, point.y, radius * value, paint)
    }

    override fun getDuration(): Long = duration
}
