/*
 * Item animator that fades rows in and out instead of sliding them. Added rows start at half
 * opacity and rise to full, and removed rows drop to zero. Add, remove, move and change all share
 * one duration. Start delays and completion handling come from the base class through getAddDelay,
 * getRemoveDelay and its default listeners.
 */
package app.delegates2

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator

class FadeItemAnimator(interpolator: Interpolator) : BaseItemAnimator() {

    companion object {
        /**
         * Duration in milliseconds, assigned to all four animation kinds in init.
         */
        const val DURATION: Long = 160
    }

    init {
        this.interpolator = interpolator
        removeDuration = DURATION
        moveDuration = DURATION
        changeDuration = DURATION
        addDuration = DURATION
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        // Starts the item at half opacity; animateAddImpl then fades it up to 1.
        holder.itemView.alpha = 0.5f
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.alpha(1f)
        animation.duration = addDuration
        animation.interpolator = interpolator
        // The base class's listener reports the add as finished when the fade ends, so the item is
        // released from the animator.
        animation.setListener(DefaultAddAnimatorListener(holder))
        animation.startDelay = getAddDelay(holder)
        animation.start()
    }

    /**
     * Fades the item out fully, using removeDuration and getRemoveDelay(holder).
     */
    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.alpha(0f)
        animation.duration = removeDuration
        animation.interpolator = interpolator
        animation.setListener(DefaultRemoveAnimatorListener(holder))
        animation.startDelay = getRemoveDelay(holder)
        animation.start()
    }
}
