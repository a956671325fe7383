/*
 * The owning view forwards its draw, layout, size, state and hotspot callbacks here. Setters and
 * size or layout changes only set boundsChanged; draw then places the drawable by
 * foregroundGravity before drawing it.
 */
package foreground

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

/**
 * Draws a foreground drawable over a view for platforms whose views don't draw one themselves.
 */
class ForegroundHelper(private val view: View) {

    private val selfBounds = Rect()
    private val overlayBounds = Rect()
    /**
     * This starts true so the first draw computes the bounds.
     */
    private var boundsChanged = true

    var foreground: Drawable? = null
        set(value) {
            if (field === value) return
            // Clearing the old drawable's callback stops it from invalidating this view.
            field?.callback = null
            field = value
            value?.let {
                it.callback = view
                if (it.isStateful) it.state = view.drawableState
            }
            boundsChanged = true
            view.invalidate()
        }

    var foregroundGravity: Int = Gravity.FILL
        set(value) {
            field = value
            boundsChanged = true
            view.invalidate()
        }

    /**
     * Reads android:foreground, which sits at index 0 of the attribute array; the array is
     * recycled after use.
     */
    fun init(context: Context, attrs: AttributeSet?, defStyle: Int, defParentAttr: Int) {
        val a = context.obtainStyledAttributes(
            attrs, intArrayOf(android.R.attr.foreground), defStyle, defParentAttr
        )
        foreground = a.getDrawable(0)
        a.recycle()
    }

    fun draw(canvas: Canvas) {
        val drawable = foreground ?: return
        if (boundsChanged) {
            boundsChanged = false
            selfBounds.set(0, 0, view.width, view.height)
            // For example, a 40x40 drawable centred in a 200x100 view gets bounds 80,30,120,70.
            // With FILL it covers the whole view.
            Gravity.apply(
                foregroundGravity, drawable.intrinsicWidth, drawable.intrinsicHeight,
                selfBounds, overlayBounds
            )
            drawable.bounds = overlayBounds
        }
        drawable.draw(canvas)
    }

    fun drawableHotspotChanged(x: Float, y: Float) {
        foreground?.setHotspot(x, y)
    }

    fun drawableStateChanged() {
        foreground?.takeIf { it.isStateful }?.state = view.drawableState
    }

    fun jumpDrawablesToCurrentState() {
        foreground?.jumpToCurrentState()
    }

    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The OR keeps a recompute that a setter requested, even when this layout pass reports no
        // change.
        boundsChanged = boundsChanged || changed
    }

    fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        boundsChanged = true
    }
}
