/*
 * Draws a full-screen dim with the current target's shape cleared out of it, and hosts that
 * target's overlay view above it. showTarget and hideTarget run a 0→1 or 1→0 ValueAnimator and
 * invalidate on each frame. onDraw passes the animator's value to the target's effect and shape.
 * enter and hide fade the whole view in and out.
 */
package spotlight

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The overlay of a SpotlightSequence: a dim of [backgroundColor] over the screen with the current
 * target's shape cut out of it, and the target's overlay view on top.
 */
class SpotlightView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    @ColorRes backgroundColor: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint().apply { color = ContextCompat.getColor(context, backgroundColor) }
    /**
     * CLEAR makes the shape erase the dim beneath it, opening a hole onto what lies under this
     * view.
     */
    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val effectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var target: SpotlightTarget? = null
    private var animator: ValueAnimator? = null

    init {
        // FrameLayout skips onDraw by default, and this turns it on.
        setWillNotDraw(false)
        // A software layer gives the view its own bitmap, so CLEAR erases to transparent rather
        // than to black.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        val target = target ?: return
        // Until the first showTarget starts an animator, only the dim is drawn.
        val value = animator?.animatedValue as? Float ?: return
        target.getEffect().draw(canvas, target.getAnchor(), value, effectPaint)
        target.getShape().draw(canvas, target.getAnchor(), value, shapePaint)
    }

    fun enter(duration: Long, interpolator: TimeInterpolator, listener: Animator.AnimatorListener) {
        alpha = 0f
        animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).setListener(listener).start()
    }

    fun hide(duration: Long, interpolator: TimeInterpolator, listener: Animator.AnimatorListener) {
        animate().alpha(0f).setDuration(duration).setInterpolator(interpolator).setListener(listener).start()
    }

    fun showTarget(target: SpotlightTarget, listener: Animator.AnimatorListener) {
        removeAllViews()
        this.target = target
        target.getOverlay()?.let { addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) }
        animate(0f, 1f, target, listener)
    }

    fun hideTarget(listener: Animator.AnimatorListener) {
        // With no target shown, the listener is told at once that the hide has ended, so the
        // caller can go on.
        val target = target ?: return listener.onAnimationEnd(ValueAnimator())
        animate(1f, 0f, target, listener)
    }

    private fun animate(from: Float, to: Float, target: SpotlightTarget, listener: Animator.AnimatorListener) {
        // Stops the previous run so only one animator drives the progress.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = target.getShape().getDuration()
            addUpdateListener { invalidate() }
            addListener(listener)
            start()
        }
    }
}
