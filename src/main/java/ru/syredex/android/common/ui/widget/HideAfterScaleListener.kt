/*
 * Sets the view to GONE when a scale animator whose target is exactly 0 ends, so a fully shrunk
 * view stops taking layout space.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.view.View

class HideAfterScaleListener(private val target: Float, private val view: View) :
    Animator.AnimatorListener{
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // ProgressPayButton uses 0f for every shrink target, so a fully shrunk icon or progress
        // bar ends up GONE.
        if (target == 0f) {
            view.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
