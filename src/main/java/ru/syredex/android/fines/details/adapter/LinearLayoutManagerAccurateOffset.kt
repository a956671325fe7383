package ru.syredex.android.fines.details.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerAccurateOffset : LinearLayoutManager {

    private val offsets: MutableMap<Int, Int> = mutableMapOf()

    constructor(context: Context) : super(context)

    override fun onLayoutCompleted(state: RecyclerView.State) {
        // Remember the size of every attached child by its position
        repeat(J()) { i ->
            I(i)?.let { view ->
                offsets[h0(view)] = R(view)
            }
        }
        super.onLayoutCompleted(state)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        // With no attached children there is nothing to measure, so the offset is zero.
        if (J() == 0) return 0

        return I(0)?.let { view ->
            val scrollOffset = h0(view)
            var currentTop = -U(view)

            // Add the remembered sizes of all items before the first child
            repeat(scrollOffset) { index ->
                currentTop += offsets[index] ?: 0
            }

            currentTop
        } ?: super.computeVerticalScrollOffset(state)
    }
}
