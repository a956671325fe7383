/*
 * Draws a loading indicator as two arcs on opposite sides of a circle inside the view, both
 * rotating and repeatedly growing and shrinking. onSizeChanged builds the drawing rectangle.
 * showLoading and hideLoading scale the view in or out and switch the animating flag. onDraw
 * paints one frame, moves the shared angle and length fields on, and calls invalidate to request
 * the next frame. Nothing is drawn until the size is known and a show animation has started.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import ru.rosinsurances.android.R

/**
 * Animated loading indicator with two rotating arcs.
 */
class RotateLoading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Arc stroke width in pixels; it also sets how far the arc rectangle is inset from the view
     * edges.
     */
    private var strokeWidth: Int = 0
    private lateinit var paint: Paint
    /**
     * Stays null until the first size arrives, so onDraw draws nothing before that.
     */
    private var loadingRectF: RectF? = null
    private var animating = false
    /**
     * Amount added to arcLength each frame while growing; shrinking subtracts twice this amount.
     */
    private var animationStep = 0f
    private var startAngle = 10
    /**
     * Starts 180 degrees from startAngle and rotates at the same speed, so the two arcs stay on
     * opposite sides.
     */
    private var oppositeStartAngle = 190
    private var arcLength = 10f
    private var isGrowing = true
    private var color = Color.BLUE
    /**
     * Degrees both arcs rotate per frame.
     */
    private var speed = 10

    init {
        initAttributes(context, attrs)
    }

    private fun dpToPx(context: Context, dpVal: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal,
            context.resources.displayMetrics
        ).toInt()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        strokeWidth = dpToPx(context, 4f)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateLoading)

            color = typedArray.getColor(
                0, Color.BLUE
            )

            // The default equals the value set above, so a missing attribute keeps the 4 dp width.
            strokeWidth = typedArray.getDimensionPixelSize(
                2, dpToPx(context, 4f)
            )

            speed = typedArray.getInt(
                1, 10
            )

            typedArray.recycle()
        }

        // The division is integer division before conversion: speed 10 gives 2f, and any speed
        // below 4 gives 0f, which keeps the arc at its starting length.
        animationStep = (speed / 4).toFloat()

        paint = Paint()
        paint.color = color
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        paint.strokeCap = Paint.Cap.ROUND

    }

    private fun startShowAnimation() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = LinearInterpolator()
        animator.duration = 500L
        // Scales the view from nothing up to full size over 500 ms.
        animator.addUpdateListener { animation ->
            scaleY = animation.animatedValue as Float
            scaleX = animation.animatedValue as Float
        }
        animator.addListener(object : Animator.AnimatorListener {
            // The flag is set at the start, so the arcs already turn while the view is still
            // scaling up.
            override fun onAnimationStart(animation: Animator) {
                scaleX = 0f
                scaleY = 0f
                animating = true
                invalidate()
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    private fun startHideAnimation() {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.interpolator = LinearInterpolator()
        animator.duration = 300L

        animator.addUpdateListener { animation ->
            scaleY = animation.animatedValue as Float
            scaleX = animation.animatedValue as Float
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // The flag is cleared only after the view has shrunk, so the arcs keep turning during
            // the 300 ms hide.
            override fun onAnimationEnd(animation: Animator) {
                animating = false
                invalidate()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    fun isAnimating(): Boolean {
        return animating
    }

    fun showLoading() {
        startShowAnimation()
    }

    fun hideLoading() {
        startHideAnimation()
    }

    /**
     * Every path through the growth logic below reaches at least one invalidate call, so frames
     * keep coming for as long as animating is true.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!animating) {
            return
        } else {
            loadingRectF?.apply {
                paint.color = color
                canvas.drawArc(this, startAngle.toFloat(), arcLength, false, paint)
                canvas.drawArc(this, oppositeStartAngle.toFloat(), arcLength, false, paint)
                startAngle += speed
                oppositeStartAngle += speed
                // Wraps each angle back after it passes 360, which keeps the values between 1 and
                // 360.
                if (startAngle > 360)
                    startAngle -= 360
                if (oppositeStartAngle > 360)
                    oppositeStartAngle -= 360
                // With animationStep 2, the arc grows from 10 to 160 in 75 frames, then shrinks by
                // 4 per frame until it reaches 8, which is at or below 10, and turns around again.
                if (isGrowing) {
                    if (arcLength < 160) {

                        arcLength += animationStep
                        invalidate()
                    }
                } else {
                    if (arcLength > 10) {
                        arcLength -= (animationStep * 2)
                        invalidate()
                    }

                }
                // Flips direction once a limit is reached or passed; an overshoot is not clamped,
                // so the next pass starts from that value.
                if (arcLength >= 160 || arcLength <= 10) {
                    isGrowing = !isGrowing
                    invalidate()
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resets the arc length so that drawing after a resize starts from the shortest arc.
        arcLength = 10f
        // Insets by twice the stroke width on every side so the rounded stroke is not clipped;
        // with an 8 px stroke, a 100 px view gets the rectangle from 16 to 84.
        loadingRectF = RectF(
            (strokeWidth * 2).toFloat(),
            (strokeWidth * 2).toFloat(),
            (w - strokeWidth * 2).toFloat(),
            (h - strokeWidth * 2).toFloat()
        )
    }
}
