/*
 * A Picasso Transformation that copies a bitmap into a new one of the same size, painting only a
 * rectangle inset by the margin on each side. With BOTH the canvas draws a plain rounded
 * rectangle. Every other corner type goes through roundedRectPath, which builds the outline from
 * straight lines and quadratic curves. Pixels outside the shape stay transparent.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Rounds the corners of a bitmap
 */
class RoundedBitmapTransformation constructor(
        private val radius: Int,
        private val margin: Int,
        private val roundType: CornerType = CornerType.BOTH) : Transformation {
    enum class CornerType {
        TOP,
        BOTTOM,
        BOTH,
        NONE,
    }

    /**
     * Walks the outline anticlockwise on screen from the top of the right edge, along the top,
     * left, bottom and right edges. TOP curves the two top corners and BOTTOM the two bottom ones.
     * Any other type, NONE included, draws each corner as two straight lines, giving square
     * corners.
     */
    private fun roundedRectPath(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            roundRadiusX: Float,
            roundRadiusY: Float,
            cornerType: CornerType
    ): Path {
        val width = right - left
        val height = bottom - top

        val path = Path()
        // Radii are clamped to 0..half the side, so a radius of 80 on a 100-wide rectangle becomes
        // 50 and subWidth and subHeight do not go negative.
        val adjustedRoundRadiusX = roundRadiusX.let {
            val nonNegative = if (it < 0) 0f else it
            if (nonNegative > width / 2) width / 2 else nonNegative
        }
        val adjustedRoundRadiusY = roundRadiusY.let {
            val nonNegative = if (it < 0) 0f else it
            if (nonNegative > height / 2) height / 2 else nonNegative
        }

        val subWidth = width - 2 * adjustedRoundRadiusX
        val subHeight = height - 2 * adjustedRoundRadiusY

        path.moveTo(right, top + adjustedRoundRadiusY)
        if (cornerType == CornerType.TOP) {
            path.rQuadTo(0f, -adjustedRoundRadiusY, -adjustedRoundRadiusX, -adjustedRoundRadiusY)
        } else {
            path.rLineTo(0f, -adjustedRoundRadiusY)
            path.rLineTo(-adjustedRoundRadiusX, 0f)
        }
        path.rLineTo(-subWidth, 0f)

        if (cornerType == CornerType.TOP) {
            path.rQuadTo(-adjustedRoundRadiusX, 0f, -adjustedRoundRadiusX, adjustedRoundRadiusY)
        } else {
            path.rLineTo(-adjustedRoundRadiusX, 0f)
            path.rLineTo(0f, adjustedRoundRadiusY)
        }
        path.rLineTo(0f, subHeight)
        if (cornerType == CornerType.BOTTOM) {
            path.rQuadTo(0f, adjustedRoundRadiusY, adjustedRoundRadiusX, adjustedRoundRadiusY)
        } else {
            path.rLineTo(0f, adjustedRoundRadiusY)
            path.rLineTo(adjustedRoundRadiusX, 0f)
        }
        path.rLineTo(subWidth, 0f)

        if (cornerType == CornerType.BOTTOM) {
            path.rQuadTo(adjustedRoundRadiusX, 0f, adjustedRoundRadiusX, -adjustedRoundRadiusY)
        } else {
            path.rLineTo(adjustedRoundRadiusX, 0f)
            path.rLineTo(0f, -adjustedRoundRadiusY)
        }
        path.rLineTo(0f, -subHeight)

        path.close()
        return path
    }

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint().apply {
            isAntiAlias = true
            // CLAMP tiling with an unscaled shader keeps each source pixel at its own position
            // inside the shape.
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        if (roundType == CornerType.BOTH) {
            canvas.drawRoundRect(
                    RectF(
                            margin.toFloat(),
                            margin.toFloat(),
                            (source.width - margin).toFloat(),
                            (source.height - margin).toFloat()
                    ),
                    radius.toFloat(),
                    radius.toFloat(),
                    paint
            )
        } else {
            canvas.drawPath(
                roundedRectPath(
                        margin.toFloat(),
                        margin.toFloat(),
                        (source.width - margin).toFloat(),
                        (source.height - margin).toFloat(),
                        radius.toFloat(),
                        radius.toFloat(),
                        roundType
                ),
                paint
            )
        }

        // The output is a newly created bitmap, so the source is recycled, as Picasso expects when
        // a transformation returns a different bitmap.
        if (source != output) {
            source.recycle()
        }

        return output
    }

    /**
     * The cache key holds the radius, the margin and the corner type.
     */
    override fun key(): String = "rounded(r=$radius, m=$margin, t=$roundType)"
}
