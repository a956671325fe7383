/*
 * A ConstraintLayout that hands foreground drawable handling to a ForegroundHelper when either the
 * device or the app's target SDK is below M, and to the framework otherwise. The helper is created
 * once in init, so a null helper means plain framework behaviour. Each drawing, layout, size,
 * state and hotspot callback calls super first and then forwards to the helper if one exists. The
 * foreground getters and setters use the helper in place of super whenever it is present.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import foreground.ForegroundHelper

class ForegroundConstraintLayout(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private var foregroundHelper: ForegroundHelper? = null

    init {
        initForeground(context, attrs)
    }

    // Views support a foreground natively only from API 23 on; older setups use the helper.
    private fun initForeground(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) {
        // Both checks count: a new device still takes the helper path when the app's
        // targetSdkVersion is below M, for example SDK 30 with target 22.
        if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || (
                this.context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.M
            )
        ) {
            // The constructor's attrs reach the helper, while defStyle and defParentAttr are both
            // 0 because init passes no style.
            foregroundHelper = ForegroundHelper(this).apply {
                init(
                    context = context,
                    attrs = attrs,
                    defStyle = defStyle,
                    defParentAttr = 0
                )
            }
        }
    }

    public override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The helper draws after super, so its foreground lands on top of the content and
        // children.
        foregroundHelper?.draw(canvas)
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        foregroundHelper?.drawableHotspotChanged(x, y)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        foregroundHelper?.drawableStateChanged()
    }

    /**
     * With the elvis fallback, the framework value is returned when the helper is absent or its
     * foreground is null.
     */
    override fun getForeground(): Drawable =
        foregroundHelper?.foreground ?: super.getForeground()

    override fun getForegroundGravity(): Int =
        foregroundHelper?.foregroundGravity ?: super.getForegroundGravity()

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        foregroundHelper?.jumpDrawablesToCurrentState()
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        foregroundHelper?.onLayout(changed, left, top, right, bottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        foregroundHelper?.onSizeChanged(w, h, oldw, oldh)
    }

    override fun setForeground(foreground: Drawable) {
        // let yields Unit when the helper exists, so super is called only when foregroundHelper is
        // null.
        foregroundHelper?.let {
            it.foreground = foreground
        } ?: super.setForeground(foreground)
    }

    override fun setForegroundGravity(foregroundGravity: Int) {
        foregroundHelper?.let {
            it.foregroundGravity = foregroundGravity
        } ?: super.setForegroundGravity(foregroundGravity)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        foregroundHelper?.let {
            // Accepting the helper's own foreground lets the invalidations and scheduling it
            // triggers reach this view.
            return super.verifyDrawable(who) || who === it.foreground
        }
        return super.verifyDrawable(who)
    }
}
