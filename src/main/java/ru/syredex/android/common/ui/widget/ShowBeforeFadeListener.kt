/*
 * Sets the view to VISIBLE when a fade animator whose target is exactly 1 starts, so a GONE view
 * can be seen fading in.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.view.View

class ShowBeforeFadeListener(private val target: Float, private val view: View) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        // Acts at the start rather than the end, because a GONE view would draw none of the
        // fade-in frames.
        if (target == 1f) {
            view.visibility = View.VISIBLE
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }
}
