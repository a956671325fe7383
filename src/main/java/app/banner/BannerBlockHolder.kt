package app.banner

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diff2.DiffCallback
import ru.rosinsurances.android.R
import ui.multitype.TopSpacingDecoration
import ui.recycler.delegate.LayoutItemDelegate

class BannerBlockHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_banner_block

    /**
     * Declared before the adapter because the adapter's also block assigns itself to this view.
     */
    private val recyclerView = (findView(R.id.rvBanners) as RecyclerView).apply {
        // Orientation 1 is vertical; false keeps the layout unreversed.
        layoutManager = LinearLayoutManager(context, 1, false)
        addItemDecoration(TopSpacingDecoration(R.dimen.widgets_vertical_margin))
    }

    // clicks inside the block are reported with the position of the block itself
    private val adapter = BannerBlockAdapter { _: Int, data: Bundle ->
        listener?.invoke(holder.adapterPosition, data)
    }.also {
        recyclerView.adapter = it
    }

    override fun bind(model: Any) {
        // Any other model type throws ClassCastException here.
        model as BannerBlockViewObject

        // calculate the diff and update to the latest data set
        val diffResult = DiffUtil.calculateDiff(DiffCallback(adapter.items, model.items))
        // Swap the list only after calculateDiff has read the old one and before dispatching, so
        // the updates match the new items.
        adapter.items = model.items

        // use diff util to call adapter expensive update commands
        diffResult.dispatchUpdatesTo(adapter)
    }

}
