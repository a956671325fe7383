/*
 * Row holder for engine-power items, reusing the shared title row and click handling.
 */
package app.carselect

import android.view.ViewGroup

class CarEnginePowerHolder(
    parent: ViewGroup,
) : BaseItemHolder<CarEnginePowerViewObject>(parent)
