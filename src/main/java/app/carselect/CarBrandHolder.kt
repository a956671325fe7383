/*
 * Row holder for brand items, reusing the shared title row and click handling.
 */
package app.carselect

import android.view.ViewGroup

class CarBrandHolder(
    parent: ViewGroup,
) : BaseItemHolder<CarBrandViewObject>(parent)
