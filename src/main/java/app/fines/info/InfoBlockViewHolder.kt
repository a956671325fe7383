/*
 * Renders an info block as a two-column grid with fixed spacing, and updates the inner adapter
 * through DiffUtil each time a new InfoBlockViewObject is bound.
 */
package app.fines.info

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listing.GridSpacingDecoration
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class InfoBlockViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {
    override val layoutRes: Int = R.layout.item_widget_info_block
    private val recycler: RecyclerView = findView(R.id.rvInfoGrid)
    /**
     * The inner position is dropped and holder.adapterPosition is passed on, so clicks report this
     * block's position together with the inner item's arguments.
     */
    private val adapter = InfoBlockAdapter { position, args -> listener?.invoke(holder.adapterPosition, args) }

    init {
        recycler.layoutManager = GridLayoutManager(context, 2)
        recycler.adapter = adapter
        recycler.addItemDecoration(
            GridSpacingDecoration(resources.getDimensionPixelSize(R.dimen.widgets_horizontal_margin))
        )
    }

    override fun bind(element: Any) {
        val model = element as InfoBlockViewObject
        // The diff must be computed against adapter.items before they are replaced, and dispatched
        // afterwards, so the adapter already holds the new list when it is notified.
        val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            InfoBlockDiffCallback(
                adapter.items,
                model.items
            )
        )
        adapter.items = model.items
        diff.dispatchUpdatesTo(adapter)
    }
}
