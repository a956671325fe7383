/*
 * Registers four model classes, each paired with the constructor of the holder that draws it, and
 * passes the (Int, Bundle) click listener on to the base adapter.
 */
package app.banner

import android.os.Bundle
import ui.items.EdgeLegacyHolder
import ui.items.SpaceViewObject
import ui.recycler.delegate.MultiTypeAdapter

class BannerBlockAdapter(listener: (Int, Bundle) -> Unit) : MultiTypeAdapter(listener) {

    init {
        registerTypes(
                BannerItem::class to { BannerViewHolder(it) },
                BannerItemLoaderViewObject::class to { BannerItemLoaderViewHolder(it) },
                BannerItemErrorViewObject::class to { BannerItemErrorHolder(it) },
                SpaceViewObject::class to { EdgeLegacyHolder(it) }
        )
    }

}
