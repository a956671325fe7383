/*
 * An empty view-state contract that only inherits BaseViewState.
 */
package app.content

import choosecar.BaseViewState

interface ItemsContract : BaseViewState{
}
