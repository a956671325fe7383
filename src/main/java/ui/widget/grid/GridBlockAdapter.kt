/*
 * Adapter for the grid inside a block, mapping each grid item view object class to the holder
 * constructor that renders it.
 */
package ui.widget.grid

import android.os.Bundle
import ui.recycler.delegate.MultiTypeAdapter

class GridBlockAdapter(listener: (Int, Bundle) -> Unit) : MultiTypeAdapter(listener) {

    init {
        registerTypes(
            GridItemViewObject::class to ::GridItemViewHolder,
            GridItemLoaderViewObject::class to ::GridItemLoaderViewHolder,
            GridItemErrorViewObject::class to ::GridItemErrorViewHolder
        )
    }
}
