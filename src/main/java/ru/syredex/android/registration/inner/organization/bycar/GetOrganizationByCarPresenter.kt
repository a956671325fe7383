/*
 * Looks up the organization linked to an STS number and adds it when the user asks. readArguments
 * must run before onFirstViewAttach, because loading uses stsNumber. organization is lateinit and
 * is assigned only when the lookup returns one, and enableAddButton is called only then. A failed
 * lookup, an empty lookup and a completed add all end in the same onOrganizationAdded call, so the
 * screen moves on in every one of these cases.
 */
package ru.syredex.android.registration.inner.organization.bycar

import android.os.Bundle
import androidx.annotation.StringRes
import analytics2.EventTracker
import app.util.requireNonNullOrThrow
import organization.AddOrganizationUseCase
import organizationbycar.GetOrganizationByCarView
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import transport.OrganizationByCarUseCase

class GetOrganizationByCarPresenter(
    private val addOrganizationUseCase: AddOrganizationUseCase,
    private val getOrganizationByCarUseCase: OrganizationByCarUseCase,
    private val analyticsManager: EventTracker
) : BasePresenter<GetOrganizationByCarView>() {

    private var stsNumber: String = ""
    private lateinit var organization: Organization
    private var isAddOrganization: Boolean = false
    private var carId: Long = 0
    private var openNotificationSettings: Boolean = false

    override fun onFirstViewAttach() {
        logEvent(R.string.event_registration_get_organization_by_car_screen_show)
        loadOrganization()
    }

    /**
     * Missing boolean keys read as false. A null bundle, a missing car id or a null one stored by
     * createArguments all give carId 0.
     */
    fun readArguments(bundle: Bundle?) = with(bundle) {
        stsNumber = this?.getString("argument_sts_number").requireNonNullOrThrow()
        carId = this?.getLong("argument_car_id") ?: 0
        isAddOrganization = this?.getBoolean("argument_is_add_organization") == true
        openNotificationSettings = this?.getBoolean("argument_open_notification_settings") == true
    }

    fun onAddClick() {
        logEvent(R.string.event_registration_get_organization_by_car_add_click)
        // Unlike the search screen's add request, these params carry no stsNumber.
        val params = AddOrganizationUseCase.Params(
            organization.type,
            organization.name,
            organization.inn,
            organization.kpp,
            organization.address,
            id = organization.id
        )
        interact(addOrganizationUseCase, params) {
            setOnComplete { showResult() }
        }
    }

    private fun loadOrganization() {
        interact(getOrganizationByCarUseCase, stsNumber) {
            setOnStart(false) { viewState.showLoading() }
            // When no organization comes back, the flow skips straight to showResult, the same as
            // on error. A null title or subtitle is shown as an empty string.
            setOnSuccess(false) { result ->
                result.organization?.let {
                    organization = it
                    viewState.showHeader(result.title ?: "", result.subtitle ?: "", result.image)
                    viewState.enableAddButton()
                    viewState.showContent()
                } ?: showResult()
            }
            setOnError(false) { showResult() }
        }
    }

    /**
     * Hands the stored arguments back unchanged so that the activity can choose the next screen.
     */
    private fun showResult() {
        viewState.onOrganizationAdded(carId, openNotificationSettings, isAddOrganization, stsNumber)
    }

    private fun logEvent(@StringRes eventResId: Int) {
        analyticsManager.emit(eventResId)
    }
}
