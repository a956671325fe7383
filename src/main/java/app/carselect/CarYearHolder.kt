/*
 * Row holder for year items, reusing the shared title row and click handling.
 */
package app.carselect

import android.view.ViewGroup

class CarYearHolder(
    parent: ViewGroup,
) : BaseItemHolder<CarYearViewObject>(parent)
