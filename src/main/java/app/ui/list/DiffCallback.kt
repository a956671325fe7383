/*
 * Tells DiffUtil how the home list changed. Two items count as the same item when their runtime
 * classes match. Contents are then compared with equals for some types, or treated as unchanged
 * for others.
 */
package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import fo.ContextOfferViewObject
import tax.TaxEmptyViewObject
import tax.TaxHeaderViewObject
import tax.TaxLoadingViewObject
import tax.TaxSearchEmptyViewObject
import fo.TaxViewObject
import ui.items.CardItem
import ui.items.LineDividerViewObject
import ui.items.SpaceViewObject

class DiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>,
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        // Items of different classes never match, which also guarantees that both sides of each
        // branch below have the same type.
        if (old.javaClass != new.javaClass) return false
        // A class not listed here, such as BannerViewObject, reaches else and is always reported
        // as changed.
        return when {
            old is TaxHeaderViewObject && new is TaxHeaderViewObject -> old == new
            old is LineDividerViewObject && new is LineDividerViewObject -> old == new
            old is TaxViewObject && new is TaxViewObject -> old == new
            // CardItem, empty, search-empty and loading items are unchanged whenever both sides
            // share the class, so DiffUtil reports no change for them.
            old is CardItem && new is CardItem -> true
            old is SpaceViewObject && new is SpaceViewObject -> old == new
            old is TaxEmptyViewObject && new is TaxEmptyViewObject -> true
            old is TaxSearchEmptyViewObject && new is TaxSearchEmptyViewObject -> true
            old is ContextOfferViewObject && new is ContextOfferViewObject -> old == new
            old is TaxLoadingViewObject && new is TaxLoadingViewObject -> true
            else -> false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        // Identity is class only: for example, a TaxViewObject at old position 3 and another at
        // new position 5 count as the same item, and areContentsTheSame then decides whether it
        // changed.
        return old.javaClass == new.javaClass
    }

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size
}
