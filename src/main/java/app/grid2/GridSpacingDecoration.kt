/*
 * Adds equal gutters between columns for the adapter positions listed in gridPositions, plus
 * spacing below each of them. Other positions get no offsets.
 */
package app.grid2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val gridPositions: List<Int>,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Needs a GridLayoutManager, and the cast throws with any other layout manager.
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount

        parent.getChildAdapterPosition(view).takeIf(gridPositions::contains)?.let {
            // Column index, counted from the first grid position
            val spanPosition = (parent.getChildAdapterPosition(view) - gridPositions.getOrElse(0) { 0 }) % spanCount
            val spacingPerPage = spacing * spanPosition
            // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column
            // 1 gets left 20 and right 20, and column 2 gets left 10 and right 30. Every gap
            // between cells comes to 30.
            outRect.left = spacing - spacingPerPage / spanCount
            outRect.right = (spanPosition + 1) * spacing / spanCount
            outRect.bottom = spacing
        }
    }
}
