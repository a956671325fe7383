/*
 * Animates RecyclerView items appearing and disappearing with a combined scale, fade and vertical
 * slide, built on the wasabeef BaseItemAnimator. Before an add, the view is placed at half size,
 * fully transparent and shifted down by half its height, and the add animation then returns it to
 * its natural state. A remove plays the reverse. Both paths set the pivot to the bottom edge, so
 * items grow from it and shrink toward it.
 */
package payment.view

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator

class ScaleFadeItemAnimator(interpolator: Interpolator) : BaseItemAnimator() {

    init {
        this.interpolator = interpolator
        // Durations are in milliseconds: moves and changes take 330, while adds and removes are
        // quicker at 160.
        moveDuration = 330
        changeDuration = 330
        addDuration = 160
        removeDuration = 160
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val anim = holder.itemView.animate()

        anim
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(addDuration)
            .setInterpolator(this.interpolator)
            .setListener(DefaultAddAnimatorListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val anim = holder.itemView.animate()

        // Height is read when the remove starts, so a 200 px item slides down 100 px while it
        // shrinks and fades.
        val itemHeight = holder.itemView.height

        anim
            .translationY(itemHeight * 0.5f)
            .scaleX(0.5f)
            .scaleY(0.5f)
            .alpha(0f)
            .setDuration(removeDuration)
            .setInterpolator(this.interpolator)
            .setListener(DefaultRemoveAnimatorListener(holder))
            .setStartDelay(getRemoveDelay(holder))
            .start()
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        val itemHeight = holder.itemView.height

        holder.itemView.translationY = itemHeight * 0.5f
        holder.itemView.alpha = 0f

        holder.itemView.pivotY = holder.itemView.height.toFloat()

        holder.itemView.scaleX = 0.5f
        holder.itemView.scaleY = 0.5f
    }

    override fun preAnimateRemoveImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.pivotY = holder.itemView.height.toFloat()
    }

    companion object
}
