/*
 * Gives grid items equal outer margins and equal gaps between them, plus the spacing above every
 * row but the first; the parent must use a GridLayoutManager.
 */
package listing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount

        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        val isFirstRow = position < spanCount

        // With spacing 12 and 3 spans, the columns get left/right 12/4, 8/8 and 4/12, so each gap
        // between neighbours adds up to 12.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount

        if (!isFirstRow) {
            outRect.top = spacing
        }
    }
}
