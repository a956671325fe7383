/*
 * Keeps one matrix for the whole picture transform. setZoom rebuilds it from the fitted picture,
 * while pinch and drag gestures add to it step by step. Every change goes through applyMatrix,
 * which hands the matrix to the view and redraws.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that fits its picture and lets the user zoom it with a pinch and move it with a drag.
 * A zoom of 1 is the fitted picture.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val imageMatrix2 = Matrix()
    private var zoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The zoom is clamped first, then only the step from the old zoom to the new one is
            // applied. For example, zoom 3 and a pinch of 2 clamp to 4, and the matrix is scaled
            // by 4/3.
            val newZoom = (zoom * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM)
            val factor = newZoom / zoom
            zoom = newZoom
            imageMatrix2.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val dragDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At zoom 1 the fitted picture isn't moved. Returning false leaves the scroll
            // unhandled.
            if (zoom <= 1f) return false
            imageMatrix2.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    /** Shows the picture fitted to the view, scaled by [scale] around the view's centre. */
    fun setZoom(scale: Float) {
        zoom = scale.coerceIn(MIN_ZOOM, MAX_ZOOM)
        val drawable = drawable ?: return
        // Before layout the size is 0, so the call retries after the view is laid out. The clamped
        // zoom is already stored by then.
        if (width == 0 || height == 0) {
            post { setZoom(scale) }
            return
        }
        val source = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        // setRectToRect replaces the matrix, so any earlier pan and pinch focus are dropped. Only
        // the stored zoom is reapplied, around the centre.
        imageMatrix2.setRectToRect(source, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        imageMatrix2.postScale(zoom, zoom, width / 2f, height / 2f)
        applyMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Refits the picture to the new size, keeping the zoom but not the pan.
        setZoom(zoom)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        dragDetector.onTouchEvent(event)
        // Consuming every event keeps the rest of each gesture coming to both detectors.
        return true
    }

    private fun applyMatrix() {
        imageMatrix = imageMatrix2
        invalidate()
    }

    private companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 4f
    }
}
