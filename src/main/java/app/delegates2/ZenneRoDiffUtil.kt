/*
 * DiffUtil callback that compares two lists of mixed view objects by runtime class and by equals.
 * Any two items of exactly the same class count as the same item, so rows are matched by type
 * alone. Contents count as equal only for the view object types listed in areContentsTheSame when
 * equals holds. Any other class is always reported as changed, so its row is rebound on every
 * diff.
 */
package app.delegates2

import androidx.recyclerview.widget.DiffUtil
import zennero.AddressOption
import zennero.DateAndUinViewObject
import zennero.DescriptionViewObject
import zennero.DocumentViewObject
import zennero.ErrorViewObject
import zennero.HeaderLoadingViewObject
import zennero.HeaderViewObject
import zennero.InsuranceOfferViewObject
import zennero.KeyValueViewObject
import zennero.LoadingViewObject
import zennero.MapAndPhotosViewObject
import zennero.MapViewObject
import zennero.MoveToPaidViewObject
import zennero.TitleViewObject
import ui.items.SpaceViewObject

class ZenneRoDiffUtil(
    private val oldList: List<Any>,
    private val newList: List<Any>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // getOrNull turns an out-of-range position into false instead of an exception.
        val old = oldList.getOrNull(oldItemPosition) ?: return false
        val new = newList.getOrNull(newItemPosition) ?: return false
        // Requires an exact class match, so a subclass and its parent never count as equal here,
        // even if equals would say so.
        if (old.javaClass != new.javaClass) return false
        // For example, two equal DocumentsViewObject items are not listed, so they fall to else
        // and return false, and the row is reported as changed.
        return when {
            old is HeaderViewObject && new is HeaderViewObject -> old == new
            old is DateAndUinViewObject && new is DateAndUinViewObject -> old == new
            old is TitleViewObject && new is TitleViewObject -> old == new
            old is DescriptionViewObject && new is DescriptionViewObject -> old == new
            old is KeyValueViewObject && new is KeyValueViewObject -> old == new
            old is MoveToPaidViewObject && new is MoveToPaidViewObject -> old == new
            old is MapAndPhotosViewObject && new is MapAndPhotosViewObject -> old == new
            old is MapViewObject && new is MapViewObject -> old == new
            old is SpaceViewObject && new is SpaceViewObject -> old == new
            old is AddressOption && new is AddressOption -> old == new
            old is DocumentViewObject && new is DocumentViewObject -> old == new
            old is InsuranceOfferViewObject && new is InsuranceOfferViewObject -> old == new
            old is HeaderLoadingViewObject && new is HeaderLoadingViewObject -> old == new
            old is LoadingViewObject && new is LoadingViewObject -> old == new
            old is ErrorViewObject && new is ErrorViewObject -> old == new
            else -> false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList.getOrNull(oldItemPosition) ?: return false
        val new = newList.getOrNull(newItemPosition) ?: return false
        if (old.javaClass != new.javaClass) return false
        // Identity by class alone. For example, with old [Title, Loading] and new [Title, Error],
        // the Titles pair up and are checked for content, while Loading becomes a removal and
        // Error an insertion.
        return true
    }
}
