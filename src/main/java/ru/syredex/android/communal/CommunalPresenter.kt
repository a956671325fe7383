/*
 * Treats an address as valid only when street, building and flat are all non-blank. Either outcome
 * logs an analytics event with the validity flag, then tells the view to go on or to mark the
 * blank fields.
 */
package ru.syredex.android.communal

import analytics2.EventTracker
import android.content.res.Resources
import consent.ConsentView
import moxy.InjectViewState
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

@InjectViewState
class CommunalPresenter(
    private val resources: Resources,
    private val analyticsManager: EventTracker
) : BasePresenter<ConsentView>() {

    /**
     * Emits the confirm event with one parameter, keyed by a string resource, that says whether
     * the address passed.
     */
    private fun showAddressValidity(isValid: Boolean) {
        analyticsManager.emit(
            R.string.event_communal_address_confirm,
            mapOf(
                resources.getString(R.string.event_communal_address_confirm_is_valid) to isValid
            )
        )
    }

    fun validateAddress(
        street: String,
        building: String,
        flat: String
    ) {
        // isBlank counts whitespace-only text as empty, so a street of "  " with the other fields
        // filled leads to setActionsEnabled(true, false, false).
        val isStreetBlank = street.isBlank()
        val isBuildingBlank = building.isBlank()
        val isFlatBlank = flat.isBlank()
        if (!isStreetBlank && !isBuildingBlank && !isFlatBlank) {
            showAddressValidity(true)
            viewState.showLoading()
        } else {
            showAddressValidity(false)
            viewState.setActionsEnabled(isStreetBlank, isBuildingBlank, isFlatBlank)
        }
    }
}
