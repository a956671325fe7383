package snapping

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import ui.multitype.ListScroller

object SnapConfig {

    /**
     * Builds a [ListScroller] for one smooth scroll. The snap position set here is the time in ms
     * that the final snap to the target takes.
     */
    class SnapBuilder {
        private var targetPosition = RecyclerView.NO_POSITION
        private var scroller: ListScroller.VectorProvider? = null
        private var snapDuration = 500
        private var snapInterpolator: Interpolator = DecelerateInterpolator()

        fun setTargetPosition(position: Int) = apply { targetPosition = position }

        fun setScroller(provider: ListScroller.VectorProvider) = apply { scroller = provider }

        fun setSnapPosition(duration: Int) = apply { snapDuration = duration }

        fun setSnapInterpolator(interpolator: Interpolator) = apply { snapInterpolator = interpolator }

        fun build(context: Context): RecyclerView.SmoothScroller =
            ListScroller(context, scroller!!, snapDuration, snapInterpolator).also {
                it.targetPosition = targetPosition
            }
    }
}
