package ui.multitype

import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smooth scroller that brings the target item to the start of the list, taking [snapDuration] ms
 * with [snapInterpolator] for the final snap.
 */
class ListScroller(
  context: Context,
  private val vectorProvider: VectorProvider,
  private val snapDuration: Int,
  private val snapInterpolator: Interpolator
) : LinearSmoothScroller(context) {

  interface VectorProvider {
    fun computeScrollVector(targetPosition: Int): PointF?
  }

  override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
      vectorProvider.computeScrollVector(targetPosition)

  override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
    val dx = calculateDxToMakeVisible(targetView, SNAP_TO_START)
    val dy = calculateDyToMakeVisible(targetView, SNAP_TO_START)
    if (dx != 0 || dy != 0) {
      action.update(-dx, -dy, snapDuration, snapInterpolator)
    }
  }
}
