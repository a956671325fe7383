/*
 * Binds one block: a gradient background, an optional title and subtitle, a text color, and a
 * nested grid whose items go to the inner GridBlockAdapter. The inner RecyclerView, layout
 * manager, adapter and spacing are set up once in init. Each bind only restyles the header and
 * swaps the adapter's items.
 */
package ui.widget.grid

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.widget.applyBackgroundTint
import listing.GridSpacingDecoration
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

internal class GridBlockViewHolder(
    parent: ViewGroup,
) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_widget_grid_block

    private val recyclerView = findView(R.id.rvGrid) as RecyclerView
    /**
     * Child clicks are passed to this holder's listener with holder.adapterPosition in place of the child's
     * Int, so the outer list sees the block.
     */
    private val adapter = GridBlockAdapter { _, args ->
        listener?.invoke(holder.adapterPosition, args)
    }

    private val titleView = findView(R.id.tvTitle) as TextView
    private val subtitleView = findView(R.id.tvSubtitle) as TextView

    init {
        // The grid always has three columns, so a block with seven items shows three rows, the
        // last holding one cell.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter

        val spacing = resources.getDimensionPixelSize(R.dimen.size_s)
        recyclerView.addItemDecoration(GridSpacingDecoration(spacing))
    }

    override fun bind(item: Any) {
        val widget = item as GridBlockViewObject

        itemView.applyBackgroundTint(
            startColor = widget.background1,
            endColor = widget.background2,
            radius = R.dimen.size_m,
        )

        showTitle(widget.title)
        showSubtitle(widget.subtitle)
        applyTextColor(widget.textColor)

        adapter.items = widget.items
    }

    private fun showTitle(title: String) {
        // A title made only of spaces counts as blank and hides the view.
        if (!title.isBlank()) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }
    }

    private fun showSubtitle(subtitle: String?) {
        // Only null hides the subtitle; an empty string still leaves the view visible.
        if (subtitle != null) {
            subtitleView.text = subtitle
            subtitleView.visibility = View.VISIBLE
        } else {
            subtitleView.visibility = View.GONE
        }
    }

    private fun applyTextColor(color: Int?) {
        // A null color leaves the previous color in place, so a recycled holder keeps the last
        // non-null color it was given.
        color?.let {
            titleView.setTextColor(it)
            subtitleView.setTextColor(it)
        }
    }

    private companion object
}
