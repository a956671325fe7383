/*
 * Adds a left gap before each item after the first. spacing is a dimension resource id resolved on
 * every call, and views at position 0 or -1 get no gap.
 */
package ui.multitype

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StartSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    if (parent.getChildAdapterPosition(view) > 0) {
      outRect.left = view.resources.getDimensionPixelSize(spacing)
    }
  }
}
