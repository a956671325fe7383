/*
 * Adapter for the cards inside one carousel: it registers four item classes, each paired with the
 * holder constructor that draws it, and passes the click listener on to MultiTypeAdapter.
 */
package carousel

import android.os.Bundle
import ui.items.HorizontalSpaceLegacyHolder
import ui.items.HorizontalSpaceViewObject
import ui.recycler.delegate.MultiTypeAdapter

class CarouselAdapter(listener: (position: Int, data: Bundle) -> Unit) : MultiTypeAdapter(listener) {
    init {
        registerTypes(
            CarouselItemViewObject::class to ::CarouselItemViewHolder,
            CarouselItemLoaderViewObject::class to ::CarouselItemLoaderViewHolder,
            CarouselItemErrorViewObject::class to ::CarouselItemErrorViewHolder,
            HorizontalSpaceViewObject::class to ::HorizontalSpaceLegacyHolder,
        )
    }
}
