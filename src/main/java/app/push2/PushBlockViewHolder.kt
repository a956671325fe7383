/*
 * Shows a block of push messages as a vertical nested list inside one outer row. The outer holder
 * owns a PushAdapter and feeds it the block's items on each bind. Clicks inside that list reach
 * the outer listener tagged with the block's own position.
 */
package app.push2

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.rosinsurances.android.R
import ui.multitype.TopSpacingDecoration
import ui.recycler.delegate.LayoutItemDelegate

internal class PushBlockViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    private val pushes: RecyclerView = findView(R.id.rvPushes)
    /**
     * The inner item position is dropped: the outer listener gets this holder's adapterPosition
     * with the inner item's arguments.
     */
    private val adapter = PushAdapter { _, args ->
        listener?.invoke(holder.adapterPosition, args)
    }

    init {
        pushes.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Adds the vertical margin above each inner row.
            addItemDecoration(TopSpacingDecoration(R.dimen.widgets_vertical_margin))
            adapter = this@PushBlockViewHolder.adapter
        }
    }

    override fun bind(item: Any) {
        // Any item other than a PushBlockViewObject fails this cast with ClassCastException.
        item as PushBlockViewObject
        // Replaces the whole inner list with the block's items on every bind.
        adapter.items = item.items
    }

    override val layoutRes: Int = R.layout.item_widget_push_block
}
