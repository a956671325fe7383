/*
 * Creates and combines bitmaps: a diagonal gradient, overlays pinned to a background's
 * bottom-right corner, center-cropped or height-scaled copies, and an optionally rounded Drawable.
 * The overlay helpers draw into the background they receive and return that same object, so it
 * must be mutable and its pixels change in place. The scaling helpers draw the source through a
 * Matrix into a new ARGB_8888 bitmap with filtering on, leaving the source untouched.
 */
package app.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import kotlin.math.max

object BitmapUtils {

    // наложение градиента
    fun createGradientBitmap(width: Int, height: Int, startColor: Int, endColor: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()

        // The new bitmap is fully transparent, so DST_ATOP passes the gradient's colour and alpha
        // through unchanged.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        val shader = LinearGradient(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                startColor,
                endColor,
                Shader.TileMode.CLAMP
        )

        paint.shader = shader
        canvas.drawPaint(paint)

        return bitmap
    }

    // накладывает битмап на фон в режиме MULTIPLY, прижимая его к правому нижнему углу фона
    fun Bitmap.multiplyOnto(background: Bitmap): Bitmap {
        val canvas = Canvas(background)
        // Aligns the right and bottom edges. Example: a 300x200 background and a 100x50 overlay
        // give left 200 and top 150. A larger overlay gets negative offsets and is clipped.
        val left = background.width - width.toFloat()
        val top = background.height - height.toFloat()
        val paint = Paint().apply {
            // MULTIPLY multiplies both colours and both alphas, so opaque white overlay pixels
            // keep the background colour.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
        }

        canvas.drawBitmap(this, left, top, paint)

        return background
    }

    // накладывает битмап на фон с отступом от правого нижнего края фона
    fun Bitmap.drawBitmapWithMargin(resources: Resources,
                                    background: Bitmap, @DimenRes margin: Int?): Bitmap {

        val canvas = Canvas(background)
        val marginSize = if (margin != null) resources.getDimensionPixelSize(margin) else 0
        // Example: a 300-wide background, a 100-wide overlay and a 16-pixel margin give left 184.
        // A null margin counts as 0.
        val left = background.width - width - marginSize.toFloat()
        val top = background.height - height - marginSize.toFloat()
        val paint = Paint().apply {
            // SRC_ATOP keeps the background's alpha, so the overlay appears only where the
            // background has pixels.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }

        canvas.drawBitmap(this, left, top, paint)

        return background
    }

    // масштабирует изображение, обрезая по центру часть, лишнюю для заранее заданных размеров
    @Throws(ArithmeticException::class)
    fun Bitmap.centerCropBitmap(targetWidth: Int, targetHeight: Int): Bitmap {
        val outputBmp = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBmp)
        // Taking the larger ratio makes the scaled source cover the whole target, and the surplus
        // on the other axis is cut off.
        val scale = max(targetHeight / this.height.toFloat(), targetWidth / this.width.toFloat())
        val sfg = targetWidth - this.width * scale
        val sfh = targetHeight - this.height * scale
        // preScale applies the scale before the centring shift. Example: 200x100 into 100x100
        // gives scale 1, sfg -100 and sfh 0, so the source spans x -50 to 150 and only its middle
        // 100 columns remain.
        val matrix = Matrix().apply {
            // placing bitmap in center and preserving the aspect ratio
            postTranslate(sfg / 2.0f, sfh / 2.0f)
            preScale(scale, scale)
        }
        val paint = Paint().apply {
            isFilterBitmap = true
        }
        canvas.drawBitmap(this, matrix, paint)

        return outputBmp
    }

    // масштабирует изображение по заранее заданной высоте
    fun Bitmap.scaleToHeight(targetHeight: Int): Bitmap {
        // The width follows the same ratio to keep the aspect and is truncated by toInt. Example:
        // 300x200 scaled to height 100 gives scale 0.5 and width 150.
        val scale = targetHeight / this.height.toFloat()
        val matrix = Matrix().apply {
            preScale(scale, scale)
        }
        val bitmap = Bitmap.createBitmap(
                (this.width * scale).toInt(), targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            isFilterBitmap = true
        }
        canvas.drawBitmap(this, matrix, paint)

        return bitmap
    }

    fun parseColorOrNull(rawColor: String?): Int? {
        return try {
            // Any exception from Color.parseColor becomes null, so callers check for null instead
            // of catching.
            Color.parseColor(rawColor)
        } catch (e: Exception) {
            null
        }
    }

    // Callers also use these names for parseColorOrNull.
    fun parseColor(rawColor: String?): Int? = parseColorOrNull(rawColor)

    /**
     * Without this JVM name, the extension and parseColor(String?) would both compile to one
     * method taking a single String and clash.
     */
    @JvmName("parseColorOf")
    fun String?.parseColor(): Int? = parseColorOrNull(this)

    // возвращает круглый drawable с закруглением указанного радиуса, а без радиуса обычный BitmapDrawable
    fun Bitmap.toRoundedDrawable(resources: Resources, @DimenRes radius: Int?): Drawable {
        var drawable: Drawable? = null

        if (radius != null) {
            val roundBmp = RoundedBitmapDrawableFactory.create(resources, this).apply {
                isCircular = true
                cornerRadius = resources.getDimension(radius)
            }

            drawable = roundBmp
        }

        return drawable ?: BitmapDrawable(resources, this)
    }
}
