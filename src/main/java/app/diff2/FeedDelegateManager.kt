/*
 * Extends MultiTypeAdapter and, during construction, registers one holder constructor for each
 * view object class the feed can show. These cover the push, info, horizontal info, banner,
 * carousel and grid families with their loader and error variants, plus CalnoRa, card and space
 * items. The (Int, Bundle) listener goes straight to the superclass, and this class keeps no state
 * of its own. FeedDiffCallback compares lists of these same view objects, and any class registered
 * here but absent from its branches is reported as changed on every diff.
 */
package app.diff2

import android.os.Bundle
import app.banner.BannerBlockHolder
import app.banner.BannerBlockLoaderViewObject
import app.banner.BannerBlockViewObject
import app.banner.BannerItemErrorHolder
import app.banner.BannerItemErrorViewObject
import app.banner.BannerItemLoaderHolder
import app.banner.BannerItemLoaderViewHolder
import app.banner.BannerItemLoaderViewObject
import app.fines.info.InfoBlockErrorViewHolder
import app.fines.info.InfoBlockErrorViewObject
import app.fines.info.InfoBlockLoaderViewHolder
import app.fines.info.InfoBlockLoaderViewObject
import app.fines.info.InfoBlockViewHolder
import app.fines.info.InfoBlockViewObject
import app.push2.PushBlockLoaderViewHolder
import app.push2.PushBlockLoaderViewObject
import app.push2.PushBlockViewHolder
import app.push2.PushBlockViewObject
import app.push2.PushItemErrorViewHolder
import app.push2.PushItemErrorViewObject
import app.push2.PushItemLoaderViewHolder
import app.push2.PushItemLoaderViewObject
import carousel.CarouselBlockErrorViewHolder
import carousel.CarouselBlockErrorViewObject
import carousel.CarouselBlockLoaderViewHolder
import carousel.CarouselBlockLoaderViewObject
import carousel.CarouselBlockViewHolder
import carousel.CarouselBlockViewObject
import feed.cards.CardItemErrorHolder
import feed.cards.CardItemErrorViewObject
import feed.cards.CardItemHolder
import feed.cards.CardItemLoaderHolder
import feed.cards.CardItemLoaderViewObject
import feed.cards.CardItemViewObject
import calnora.CalnoRaViewHolder
import calnora.CalnoRaViewObject
import ui.infohorizontal.ErrorItemFallbackHolder
import ui.infohorizontal.ErrorItemHolder
import ui.infohorizontal.InfoHorizontalBlockErrorViewObject
import ui.infohorizontal.InfoHorizontalBlockLoaderViewObject
import ui.infohorizontal.InfoHorizontalBlockViewHolder
import ui.infohorizontal.InfoHorizontalBlockViewObject
import ui.infohorizontal.InfoHorizontalItemErrorViewObject
import ui.infohorizontal.InfoHorizontalItemLoaderViewHolder
import ui.infohorizontal.InfoHorizontalItemLoaderViewObject
import ui.infohorizontal.LoaderItemHolder
import ui.items.EdgeLegacyHolder
import ui.items.SpaceViewObject
import ui.recycler.delegate.MultiTypeAdapter
import ui.widget.grid.GridBlockErrorViewHolder
import ui.widget.grid.GridBlockErrorViewObject
import ui.widget.grid.GridBlockLoaderViewHolder
import ui.widget.grid.GridBlockLoaderViewObject
import ui.widget.grid.GridBlockViewHolder
import ui.widget.grid.GridBlockViewObject

/**
 * The listener is only forwarded to MultiTypeAdapter's constructor. It has no val, so it is not a
 * property and no member of this class can call it.
 */
class FeedDelegateManager(listener: (Int, Bundle) -> Unit) : MultiTypeAdapter(listener) {

    /**
     * This block runs after MultiTypeAdapter's constructor has finished. The whole table of 27
     * pairs goes into one registerTypes call, so every instance holds all of them before its
     * constructor returns and before any caller can hand it items. Each entry is a constructor
     * reference, so the compiler checks every holder against the function type registerTypes
     * takes. A new holder whose constructor has a different shape will not compile here.
     */
    init {
        // Each pair maps a view object class to the constructor of the holder that renders it. A
        // new feed item type needs an entry here, and a branch in FeedDiffCallback if its contents
        // should ever compare as equal. Blocks usually come with loader and error variants, and
        // each variant is registered on its own. Holder names need not follow the view object
        // family: BannerBlockLoaderViewObject is paired with BannerItemLoaderHolder, and the
        // horizontal info loader and error blocks use LoaderItemHolder and
        // ErrorItemFallbackHolder. CalnoRaViewObject, the CardItem types and
        // SpaceViewObject are registered here but have no branch in FeedDiffCallback.
        registerTypes(
            PushBlockViewObject::class to ::PushBlockViewHolder,
            PushBlockLoaderViewObject::class to ::PushBlockLoaderViewHolder,
            PushItemLoaderViewObject::class to ::PushItemLoaderViewHolder,
            PushItemErrorViewObject::class to ::PushItemErrorViewHolder,

            InfoBlockViewObject::class to ::InfoBlockViewHolder,
            InfoBlockLoaderViewObject::class to ::InfoBlockLoaderViewHolder,
            InfoBlockErrorViewObject::class to ::InfoBlockErrorViewHolder,

            InfoHorizontalBlockViewObject::class to ::InfoHorizontalBlockViewHolder,
            InfoHorizontalBlockLoaderViewObject::class to ::LoaderItemHolder,
            InfoHorizontalBlockErrorViewObject::class to ::ErrorItemFallbackHolder,
            InfoHorizontalItemLoaderViewObject::class to ::InfoHorizontalItemLoaderViewHolder,
            InfoHorizontalItemErrorViewObject::class to ::ErrorItemHolder,

            BannerBlockViewObject::class to ::BannerBlockHolder,
            BannerBlockLoaderViewObject::class to ::BannerItemLoaderHolder,
            BannerItemLoaderViewObject::class to ::BannerItemLoaderViewHolder,
            BannerItemErrorViewObject::class to ::BannerItemErrorHolder,

            CarouselBlockViewObject::class to ::CarouselBlockViewHolder,
            CarouselBlockLoaderViewObject::class to ::CarouselBlockLoaderViewHolder,
            CarouselBlockErrorViewObject::class to ::CarouselBlockErrorViewHolder,

            GridBlockViewObject::class to ::GridBlockViewHolder,
            GridBlockLoaderViewObject::class to ::GridBlockLoaderViewHolder,
            GridBlockErrorViewObject::class to ::GridBlockErrorViewHolder,

            CalnoRaViewObject::class to ::CalnoRaViewHolder,

            CardItemViewObject::class to ::CardItemHolder,
            CardItemErrorViewObject::class to ::CardItemErrorHolder,
            CardItemLoaderViewObject::class to ::CardItemLoaderHolder,

            SpaceViewObject::class to ::EdgeLegacyHolder
        )
    }

    /**
     * The companion is empty and adds no state. It gives extension functions and constants a
     * FeedDelegateManager.Companion receiver to attach to.
     */
    companion object
}
