/*
 * A Picasso transformation that crops the centred square of a bitmap and paints a full-size white
 * disc. It then paints the square's pixels as a disc border pixels smaller, which leaves a white
 * ring.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader

import com.squareup.picasso.Transformation

class CircleTransform(private val border: Int) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size: Int = source.width.coerceAtMost(source.height)

        // вырезаем из центра квадрат со стороной size
        val squaredBitmap = Bitmap.createBitmap(
                source, (source.width - size) / 2, (source.height - size) / 2, size, size)

        // Picasso expects the source to be recycled when another bitmap is returned. If the crop
        // is the source itself, it is recycled at the end instead.
        if (squaredBitmap != source) {
            source.recycle()
        }

        val bitmap = Bitmap.createBitmap(size, size, source.config!!)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        // Example: a 300x200 source gives size 200 and radius 100, and with border 4 the picture
        // disc has radius 96.
        val radius = size / 2f

        canvas.drawCircle(radius, radius, radius, Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }
        )

        canvas.drawCircle(radius, radius, radius - border, paint)

        squaredBitmap.recycle()

        return bitmap
    }

    override fun key(): String {
        return "circle"
    }

    companion object
}
