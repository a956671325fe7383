package app.delegates2

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView

class FadeItemAnimator(interpolator: Interpolator) : z9.a_2() {

    companion object {
        const val DURATION: Long = 160
    }

    /**
     * The interpolator and the single DURATION value are applied to every setter here.
     */
    init {
        y0(interpolator)
        y(DURATION)
        w(DURATION)
        v(DURATION)
        z(DURATION)
    }

    override fun x0(holder: RecyclerView.ViewHolder) {
        // Starts the item at half opacity; e0 then fades it up to 1.
        holder.itemView.alpha = 0.5f
    }

    override fun e0(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.alpha(1f)
        animation.duration = l()
        animation.interpolator = r0()
        animation.setListener(d_2(holder))
        animation.startDelay = q0(holder)
        animation.start()
    }

    /**
     * Fades the item out fully, using duration o() and delay t0(holder).
     */
    override fun h0(holder: RecyclerView.ViewHolder) {
        val animation = holder.itemView.animate()
        animation.alpha(0f)
        animation.duration = o()
        animation.interpolator = r0()
        animation.setListener(e_2(holder))
        animation.startDelay = t0(holder)
        animation.start()
    }
}
