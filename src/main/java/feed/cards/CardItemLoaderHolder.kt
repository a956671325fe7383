/*
 * Shows the placeholder row for a card item while it loads, using only a layout with no binding.
 */
package feed.cards

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class CardItemLoaderHolder(
    parent: ViewGroup
) : LayoutItemDelegate(
    parent
) {

    override val layoutRes = R.layout.item_widget_card_card_loader

}
