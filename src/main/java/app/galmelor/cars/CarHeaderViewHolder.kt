/*
 * Binds CarHeader by supplying only a layout resource; no item data is bound.
 */
package app.galmelor.cars

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class CarHeaderViewHolder(parent: ViewGroup) : LayoutItemBinder<CarHeader>(parent) {

    override val layoutRes: Int = R.layout.item_galmelor_car_header
}
