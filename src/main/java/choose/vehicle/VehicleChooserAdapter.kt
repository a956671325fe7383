/*
 * Shows CarBrandItem rows with BrandViewHolder and CarModelItem rows with ModelViewHolder, and
 * gives both the same click listener.
 */
package choose.vehicle

import android.os.Bundle
import ui.recycler.delegate.MultiTypeAdapter

class VehicleChooserAdapter(listener: (Int, Bundle) -> Unit) : MultiTypeAdapter(listener) {

    init {
        registerTypes(CarBrandItem::class to ::BrandViewHolder, CarModelItem::class to ::ModelViewHolder)
    }
}
