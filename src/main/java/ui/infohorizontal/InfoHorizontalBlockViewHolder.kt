/*
 * Holder for a whole info horizontal block, showing its items in a nested RecyclerView. It builds
 * one InfoHorizontalDelegateAdapter per holder. On each bind it diffs the adapter's current items
 * against the new model, so only changed rows are redrawn. Clicks inside the nested list are
 * passed up with this block's position.
 */
package ui.infohorizontal

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.rosinsurances.android.R
import ui.multitype.TopSpacingDecoration
import ui.recycler.delegate.LayoutItemDelegate

class InfoHorizontalBlockViewHolder(
    parent: ViewGroup
) : LayoutItemDelegate(parent) {
	override val layoutRes: Int = R.layout.item_widget_info_horizontal_block
	private val recyclerView = findView(R.id.rvInfoHorizontal) as RecyclerView
    /**
     * The child's Int argument is dropped; the outer listener receives holder.adapterPosition with the child's
     * args.
     */
    private val adapter = InfoHorizontalDelegateAdapter { _, args ->
        listener?.invoke(holder.adapterPosition, args)
    }
	init {
		with(recyclerView) {
			// The nested list stacks its items top to bottom, and each item gets a top gap from
			// widgets_vertical_margin.
			layoutManager = LinearLayoutManager(this@InfoHorizontalBlockViewHolder.context, RecyclerView.VERTICAL, false)
			adapter = this@InfoHorizontalBlockViewHolder.adapter
			addItemDecoration(TopSpacingDecoration(R.dimen.widgets_vertical_margin))
		}
	}

	override fun bind(model: Any) {
		model as InfoHorizontalBlockViewObject
        // The diff has to be computed against the old adapter.items before they are replaced.
        // Dispatching after the assignment lets the adapter read the new list when it is notified.
        // Move detection is on (true).
        val diffResult = DiffUtil.calculateDiff(InfoHorizontalDiffCallback(adapter.items, model.items), true)
        adapter.items = model.items
        diffResult.dispatchUpdatesTo(adapter)
	}
}
