package shapes

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/**
 * The hole that SpotlightView cuts out of its dim around a target's anchor. [value] runs from 0
 * to 1 while the shape opens over [getDuration] milliseconds.
 */
interface Shape {
    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)

    fun getDuration(): Long
}
