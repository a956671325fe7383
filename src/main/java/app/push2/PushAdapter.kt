/*
 * Backs the push-message list with one adapter that maps each view-object class to the holder
 * constructor that draws it: message, loader, error or edge spacing. The click listener goes
 * unchanged to MultiTypeAdapter.
 */
package app.push2

import android.os.Bundle
import ui.items.EdgeLegacyHolder
import ui.items.SpaceViewObject
import ui.recycler.delegate.MultiTypeAdapter

/**
 * Адаптер списка push-сообщений: сообщение, загрузка, ошибка и отступ.
 */
internal class PushAdapter(
    listener: (Int, Bundle) -> Unit
) : MultiTypeAdapter(listener) {

    init {
        // Each pair ties an item's runtime class to the holder created for it.
        registerTypes(
            PushItemViewObject::class to ::PushItemViewHolder,
            PushItemLoaderViewObject::class to ::PushItemLoaderViewHolder,
            PushItemErrorViewObject::class to ::PushItemErrorViewHolder,
            SpaceViewObject::class to ::EdgeLegacyHolder
        )
    }
}
