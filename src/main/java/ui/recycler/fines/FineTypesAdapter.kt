/*
 * Registers two item classes with constructor references as their factories. PlateViewObject gets
 * view type 0 and HorizontalSpaceViewObject gets view type 1, and the click listener reaches every
 * delegate through the base adapter.
 */
package ui.recycler.fines

import android.os.Bundle
import feed.galmelor.plate.GalmelorPlateViewHolder
import feed.galmelor.plate.PlateViewObject
import ui.items.HorizontalSpaceLegacyHolder
import ui.items.HorizontalSpaceViewObject
import ui.recycler.delegate.MultiTypeAdapter

class FineTypesAdapter(listener: (Int, Bundle) -> Unit) : MultiTypeAdapter(listener) {

    init {
        registerTypes(
            PlateViewObject::class to ::GalmelorPlateViewHolder,
            HorizontalSpaceViewObject::class to ::HorizontalSpaceLegacyHolder
        )
    }
}
