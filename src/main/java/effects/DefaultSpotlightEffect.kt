package effects

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/** The plain target: its shape alone, nothing drawn around it. */
class DefaultSpotlightEffect : SpotlightEffect {
    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) = Unit
}
