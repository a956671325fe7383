/*
 * Builds a multi-type list adapter that maps FineItem to GalmelorPolicyOfferViewHolder and
 * HorizontalSpaceViewObject to HorizontalSpaceLegacyHolder, and hands the click listener to
 * MultiTypeAdapter.
 */
package app.delegates

import android.os.Bundle
import welravia.FineItem
import welravia.GalmelorPolicyOfferViewHolder
import ui.items.HorizontalSpaceLegacyHolder
import ui.items.HorizontalSpaceViewObject
import ui.recycler.delegate.MultiTypeAdapter

class FineDelegatesAdapter(
    listener: (position: Int, additions: Bundle?) -> Unit
) : MultiTypeAdapter(listener) {

    init {
        registerTypes(
            FineItem::class to ::GalmelorPolicyOfferViewHolder,
            HorizontalSpaceViewObject::class to ::HorizontalSpaceLegacyHolder,
        )
    }
}
