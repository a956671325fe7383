/*
 * Maps each of the four info item classes to the holder that renders it, and passes the click
 * listener to the base adapter.
 */
package app.fines.info

import android.os.Bundle
import ui.recycler.delegate.MultiTypeAdapter

class InfoBlockAdapter(listener: (Int, Bundle) -> Unit) : MultiTypeAdapter(listener) {

    init {
        registerTypes(
            InfoItemViewObject::class to { InfoItemViewHolder(it) },
            InfoItemAddViewObject::class to { InfoAddItemViewHolder(it) },
            InfoItemLoaderViewObject::class to { InfoItemLoaderViewHolder(it) },
            InfoItemErrorViewObject::class to { InfoItemErrorViewHolder(it) },
        )
    }
}
