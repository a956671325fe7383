/*
 * Gives RecyclerView a vertical scroll offset built from remembered item heights. After each
 * layout, onLayoutCompleted records each attached child's decorated height by adapter position.
 * computeVerticalScrollOffset then adds up the heights of all positions above the first visible
 * child. Positions that were never laid out count as zero.
 */
package ru.syredex.android.fines.details.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerAccurateOffset : LinearLayoutManager {

    /**
     * Adapter position to decorated measured height in pixels; entries from earlier layouts stay,
     * so scrolled-away items still count.
     */
    private val offsets: MutableMap<Int, Int> = mutableMapOf()

    constructor(context: Context) : super(context)

    override fun onLayoutCompleted(state: RecyclerView.State) {
        // Remember the size of every attached child by its position
        repeat(childCount) { i ->
            getChildAt(i)?.let { view ->
                offsets[getPosition(view)] = getDecoratedMeasuredHeight(view)
            }
        }
        super.onLayoutCompleted(state)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        // With no attached children the offset is 0.
        if (childCount == 0) return 0

        return getChildAt(0)?.let { view ->
            val scrollOffset = getPosition(view)
            // The first child's top is zero or negative once it is scrolled partly off screen, so
            // negating it gives the hidden part. For example, first child at position 3 with top
            // -40 and stored heights 100 each: 40 + 300 = 340.
            var currentTop = -getDecoratedTop(view)

            // Add the remembered sizes of all items before the first child
            repeat(scrollOffset) { index ->
                currentTop += offsets[index] ?: 0
            }

            currentTop
        } ?: super.computeVerticalScrollOffset(state)
    }
}
