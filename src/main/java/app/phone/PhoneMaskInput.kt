/*
 * Declares the contract for a phone number field driven by a list of masks, with text, hint, grz,
 * validity and reset control and a listener that receives a set of characters. Its default member
 * helper builds a color pulse animator for implementations to run.
 */
package app.phone

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import app.util.getColorCompat
import ru.rosinsurances.android.R

interface PhoneMaskInput {

    fun setNumberMasks(numberMasks: List<String>)

    fun getNumberMasks(): List<String>

    fun getFullNumber(): String

    fun setHint(hint: String)

    fun setGrz(grz: String?)

    fun clearText()

    fun setCharListener(callback: (Set<Char>) -> Unit)

    fun isValid(): Boolean

    fun reset()

    // Fades from startColor to the accent color and back; a cancelled animation restores startColor.
    fun Context.createColorAnimator(startColor: Int,
                                    updateListener: (Int) -> Unit
    ): ValueAnimator {
        val setColor = getColorCompat(R.color.base_blue)
        // The three keyframes take the color out to the accent and back within 500 ms;
        // ArgbEvaluator blends each channel separately, while plain int interpolation would mix
        // the channels.
        val animator = ValueAnimator.ofInt(startColor, setColor, startColor)
        animator.duration = 500
        animator.setEvaluator(ArgbEvaluator())
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            updateListener.invoke(value)
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
                updateListener.invoke(startColor)
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // The animator is returned unstarted, so the caller must start it.
        return animator
    }
}
