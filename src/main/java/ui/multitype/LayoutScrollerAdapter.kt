/*
 * Supplies ListScroller with scroll vectors by delegating each target position to the wrapped
 * LinearLayoutManager.
 */
package ui.multitype

import androidx.recyclerview.widget.LinearLayoutManager

class LayoutScrollerAdapter(
  private val layoutManager: LinearLayoutManager
) : ListScroller.VectorProvider {

  override fun computeScrollVector(targetPosition: Int) =
      layoutManager.computeScrollVectorForPosition(targetPosition)
}
