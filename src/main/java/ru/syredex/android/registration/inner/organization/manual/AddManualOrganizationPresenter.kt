/*
 * Holds the manual organization form's state as four fields. Each setter stores its input and
 * recomputes whether the save button is enabled. Choosing a type maps a menu id to a numeric code
 * and shows or hides the KPP field. onAddClick sends the current values to AddOrganizationUseCase
 * and exits once it completes.
 */
package ru.syredex.android.registration.inner.organization.manual

import analytics2.EventTracker
import organization.AddOrganizationUseCase
import app.organization2.AddManualOrganizationView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class AddManualOrganizationPresenter(
    private val addOrganizationUseCase: AddOrganizationUseCase,
    private val analyticsManager: EventTracker
) : BasePresenter<AddManualOrganizationView>() {

    /**
     * -1 means no type is chosen, and it keeps the save button disabled.
     */
    private var organizationType: Int = -1
    private var organizationName: String = ""
    private var inn: String = ""
    private var kpp: String = ""

    override fun onFirstViewAttach() {
        // This runs on the first attach and disables the button, since all the fields start empty.
        updateButtonState()
    }

    fun showOrganizationTypes() {
        viewState.showOrganizationTypePopup()
    }

    fun setOrganizationType(typeId: Int, name: String) {
        // Menu ids map to codes 2, 4 and 3; any other id resets the type to -1.
        organizationType = when (typeId) {
            R.id.menuResident -> 2
            R.id.menuIP -> 4
            R.id.menuNotResident -> 3
            else -> -1
        }

        viewState.setTypeName(name)
        // Type 4 (individual entrepreneur) has no KPP field
        viewState.updateKppField(organizationType != 4)
        updateButtonState()
    }

    fun setInn(text: String) {
        this.inn = text
        updateButtonState()
    }

    fun setKpp(text: String) {
        this.kpp = text
        updateButtonState()
    }

    fun setOrganizationName(text: String) {
        this.organizationName = text
        updateButtonState()
    }

    fun onAddClick() {
        // Params are built from whatever the fields hold at click time.
        val params = AddOrganizationUseCase.Params(
            organizationType,
            organizationName,
            inn,
            kpp,
            "",
            true
        )
        analyticsManager.emit(R.string.event_organization_add_manual_click)
        launchCompletableWithParams(addOrganizationUseCase, params) {
            setOnComplete { viewState.exit() }
        }
    }

    private fun updateButtonState() {
        // Only the length is checked, so any 10- or 12-character text counts as a valid INN.
        val validInn = (inn.length == 10 || inn.length == 12)
        // KPP must have 9 characters, or stay blank for type 4
        val validOptionalKpp = kpp.length == 9 && organizationType != 4
                || kpp.isBlank() && organizationType == 4


        // For example, type 2, a 10-character INN, a 9-character KPP and a non-blank name enable
        // saving; type 4 with that same KPP does not.
        viewState.updateSaveButton(
            organizationType != -1 && validInn && validOptionalKpp && !organizationName.isBlank()
        )
    }

    fun onCloseClick() {
        viewState.back()
    }

}
