/*
 * Tells DiffUtil how two snapshots of feed items relate. An old item and a new item count as the
 * same item whenever their runtime classes match. Their contents count as unchanged only when the
 * class is one of the 22 listed view object types and equals returns true. DiffUtil asks
 * areItemsTheSame first and calls areContentsTheSame only for pairs it accepted, so items of
 * different classes become a removal plus an insertion.
 */
package app.diff2

import androidx.recyclerview.widget.DiffUtil
import app.banner.BannerBlockLoaderViewObject
import app.banner.BannerBlockViewObject
import app.banner.BannerItemErrorViewObject
import app.banner.BannerItemLoaderViewObject
import app.fines.info.InfoBlockErrorViewObject
import app.fines.info.InfoBlockLoaderViewObject
import app.fines.info.InfoBlockViewObject
import app.push2.PushBlockLoaderViewObject
import app.push2.PushBlockViewObject
import app.push2.PushItemErrorViewObject
import app.push2.PushItemLoaderViewObject
import carousel.CarouselBlockErrorViewObject
import carousel.CarouselBlockLoaderViewObject
import carousel.CarouselBlockViewObject
import ui.infohorizontal.InfoHorizontalBlockErrorViewObject
import ui.infohorizontal.InfoHorizontalBlockLoaderViewObject
import ui.infohorizontal.InfoHorizontalBlockViewObject
import ui.infohorizontal.InfoHorizontalItemErrorViewObject
import ui.infohorizontal.InfoHorizontalItemLoaderViewObject
import ui.widget.grid.GridBlockErrorViewObject
import ui.widget.grid.GridBlockLoaderViewObject
import ui.widget.grid.GridBlockViewObject

class FeedDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>
) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        // Because `is` also matches subclasses, this exact class check stops a parent instance and
        // a subclass instance from reaching the same branch and being compared with equals.
        if (old::class != new::class) return false
        // Listed types compare by their own equals. Any other type, including
        // CalnoRaViewObject, the CardItem types and SpaceViewObject, falls to else and is
        // always reported as changed, so its holder is rebound on every diff.
        return when {
            // == calls the class's equals. A data class compares its primary constructor
            // properties, and any other class falls back to reference identity. So, unless the
            // class overrides equals, an object rebuilt with identical data counts as changed.
            old is PushBlockViewObject && new is PushBlockViewObject -> old == new
            old is PushBlockLoaderViewObject && new is PushBlockLoaderViewObject -> old == new
            old is PushItemLoaderViewObject && new is PushItemLoaderViewObject -> old == new
            old is PushItemErrorViewObject && new is PushItemErrorViewObject -> old == new

            old is InfoBlockViewObject && new is InfoBlockViewObject -> old == new
            old is InfoBlockLoaderViewObject && new is InfoBlockLoaderViewObject -> old == new
            old is InfoBlockErrorViewObject && new is InfoBlockErrorViewObject -> old == new

            old is InfoHorizontalBlockViewObject && new is InfoHorizontalBlockViewObject -> old == new
            old is InfoHorizontalBlockLoaderViewObject && new is InfoHorizontalBlockLoaderViewObject -> old == new
            old is InfoHorizontalBlockErrorViewObject && new is InfoHorizontalBlockErrorViewObject -> old == new
            old is InfoHorizontalItemLoaderViewObject && new is InfoHorizontalItemLoaderViewObject -> old == new
            old is InfoHorizontalItemErrorViewObject && new is InfoHorizontalItemErrorViewObject -> old == new

            old is BannerBlockViewObject && new is BannerBlockViewObject -> old == new
            old is BannerBlockLoaderViewObject && new is BannerBlockLoaderViewObject ->old == new
            old is BannerItemLoaderViewObject && new is BannerItemLoaderViewObject -> old == new
            old is BannerItemErrorViewObject && new is BannerItemErrorViewObject -> old == new

            old is CarouselBlockViewObject && new is CarouselBlockViewObject -> old == new
            old is CarouselBlockLoaderViewObject && new is CarouselBlockLoaderViewObject -> old == new
            old is CarouselBlockErrorViewObject && new is CarouselBlockErrorViewObject -> old == new

            old is GridBlockViewObject && new is GridBlockViewObject -> old == new
            old is GridBlockLoaderViewObject && new is GridBlockLoaderViewObject -> old == new
            old is GridBlockErrorViewObject && new is GridBlockErrorViewObject -> old == new

            else -> false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // With the class as identity, any two items of one class match. For old [PushBlock,
        // GridBlock] and new [GridBlock, PushBlock], DiffUtil pairs the items by class and can
        // report a move rather than two removals and two insertions. If a list holds two
        // PushBlockViewObjects, DiffUtil cannot tell which old one became which new one.
        return oldItems[oldItemPosition]::class == newItems[newItemPosition]::class
    }

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size

}
