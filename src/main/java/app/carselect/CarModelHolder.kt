/*
 * Row holder for model items, reusing the shared title row and click handling.
 */
package app.carselect

import android.view.ViewGroup

class CarModelHolder(
    parent: ViewGroup,
) : BaseItemHolder<CarModelViewObject>(parent)
