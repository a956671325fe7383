/*
 * Draws a carousel block as a horizontal RecyclerView fed by a nested CarouselAdapter.
 */
package carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.rosinsurances.android.R
import ui.items.HorizontalSpaceViewObject
import ui.multitype.StartSpacingDecoration
import ui.recycler.delegate.LayoutItemDelegate

class CarouselBlockViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_carousel_block

    private val recyclerView = findView<RecyclerView>(R.id.rvCarousel)
    /**
     * The card's position in the inner list is dropped; clicks report this block's own adapter
     * position in the outer list, together with the card's Bundle.
     */
    private val adapter = CarouselAdapter { _, args -> listener?.invoke(holder.adapterPosition, args) }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(StartSpacingDecoration(R.dimen.widgets_horizontal_margin))
    }

    override fun bind(data: Any) {
        data as CarouselBlockViewObject

        // Cards are wrapped with a size_xxs spacer at both ends, so three cards become five
        // adapter items.
        val items = ArrayList<Any>()
            .apply {
                add(HorizontalSpaceViewObject(R.dimen.size_xxs))
                addAll(data.items)
                add(HorizontalSpaceViewObject(R.dimen.size_xxs))
            }

        adapter.items = items
    }
}
