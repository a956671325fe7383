/*
 * Recycler adapter that maps document items and horizontal spacers to their holders, passing the
 * listener unchanged to the multi-type base.
 */
package app.delegates2

import android.os.Bundle
import zennero.DocumentViewHolder
import zennero.DocumentViewObject
import ui.items.HorizontalSpaceLegacyHolder
import ui.items.HorizontalSpaceViewObject
import ui.recycler.delegate.MultiTypeAdapter

class SummaryAdapter(listener: (id: Int, payload: Bundle) -> Unit) : MultiTypeAdapter(listener) {
    init {
        registerTypes(
            DocumentViewObject::class to ::DocumentViewHolder,
            HorizontalSpaceViewObject::class to ::HorizontalSpaceLegacyHolder
        )
    }
}
