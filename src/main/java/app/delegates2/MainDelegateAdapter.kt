/*
 * Adapter for the main list that pairs each of four item classes with the constructor reference of
 * the holder that draws it. The click listener goes unchanged to MultiTypeAdapter.
 */
package app.delegates2

import android.os.Bundle
import zennero.LoadingPhotoViewObject
import zennero.LoadingStateViewHolder
import zennero.MapItemViewHolder
import zennero.MapViewObject
import zennero.PhotoViewHolder
import zennero.PhotoViewObject
import ui.items.HorizontalSpaceLegacyHolder
import ui.items.HorizontalSpaceViewObject
import ui.recycler.delegate.MultiTypeAdapter

class MainDelegateAdapter(listener: (Int, Bundle) -> Unit) : MultiTypeAdapter(listener) {

    init {
        // To show a new item class in this list, add its class-to-holder pair here.
        registerTypes(
            MapViewObject::class to ::MapItemViewHolder,
            PhotoViewObject::class to ::PhotoViewHolder,
            HorizontalSpaceViewObject::class to ::HorizontalSpaceLegacyHolder,
            LoadingPhotoViewObject::class to ::LoadingStateViewHolder
        )
    }

}
