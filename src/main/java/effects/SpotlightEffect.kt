package effects

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/** What SpotlightView draws around a target besides its shape. */
interface SpotlightEffect {
    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}
