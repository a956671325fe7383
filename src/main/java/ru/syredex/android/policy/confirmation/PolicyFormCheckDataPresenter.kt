/*
 * Loads the policy form for one vehicle plate when the view first attaches. It flattens the form
 * into owner, drivers and car sections of divider, header and data items for the view. Edit clicks
 * on section headers are routed to the view's navigation methods. readArguments must run before
 * the first attach, because vehiclePlate is lateinit and the load reads it.
 */
package ru.syredex.android.policy.confirmation

import android.os.Bundle
import analytics2.EventTracker
import app.model.screen.PolicyFormUseCase
import app.policy.form.createCarOwnerRequest
import app.policy.form.createDriverRequest
import app.policy.form.toDriverInfo
import app.policy.form.toReceiptData
import app.policy4.PolicyDraftView
import app.textwatch.errorBundle
import app.util.ignoreThrowable
import moxy.InjectViewState
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.rosinsurances.android.R
import ui.policy.confirmation.DividerItem as AddressOption
import ui.policy.confirmation.HeaderInfo
import ui.policy.confirmation.OwnerType
import ui.policy.confirmation.PolicyFormType
import ui.policy.confirmation.UnlimitedDriversItem as UnlimitedDrivers

@InjectViewState
class PolicyFormCheckDataPresenter(
    private val getOrCreatePolicyFormUseCase: PolicyFormUseCase,
    private val analyticsManager: EventTracker,
) : BasePresenter<PolicyDraftView>() {

    /**
     * This is set only by readArguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vehiclePlate: String
    /**
     * This holds the last successful response and stays null until a load succeeds.
     */
    private var policyForm: PolicyFormResponse? = null

    override fun onFirstViewAttach() {
        loadPolicyForm()
    }

    fun onCloseClicked() {
        analyticsManager.trackEvent(R.string.event_check_data_dialog_close_click)
        viewState.close()
    }

    /**
     * Only HeaderInfo items react: OWNER calls showUrl, CAR calls showTitle and DRIVERS calls
     * showMessage. Other items and types are ignored, and the bundle is not read.
     */
    fun onEditClicked(item: Any, bundle: Bundle?) {
        if (item is HeaderInfo) {
            when (item.policyFormType) {
                PolicyFormType.OWNER -> {
                    viewState.showUrl(vehiclePlate)
                }
                PolicyFormType.CAR -> {
                    viewState.showTitle(vehiclePlate)
                }
                PolicyFormType.DRIVERS -> {
                    viewState.showMessage(vehiclePlate)
                }
                else -> Unit
            }
        }
    }

    fun readArguments(arguments: Bundle) {
        // A missing key yields an empty plate rather than an exception.
        vehiclePlate = arguments.getString("vehicle_plate", "")
    }

    // region load

    private fun loadPolicyForm() {

        // On success the response is cached and mapped into list items. On failure the error
        // bundle goes to showDetails, which toasts the message and closes the dialog.
        interact(getOrCreatePolicyFormUseCase, vehiclePlate) {
            onSuccess(false) {
                policyForm = it
                viewState.showItems(it.mapItems())
            }
            onProgress(false)
            onError(false) {
                viewState.showDetails(it.errorBundle())
                ignoreThrowable(it)
            }
        }
    }

    /**
     * Example: the owner is not the policyholder and there are two drivers. The list is divider,
     * OWNER header, holder, divider, owner, divider, DRIVERS header, driver 1, divider, driver 2,
     * divider, CAR header, receipt, which is 13 items.
     */
    private fun PolicyFormResponse.mapItems(): List<Any> {
        val items = mutableListOf<Any>()
        items.add(AddressOption)
        items.add(HeaderInfo(PolicyFormType.OWNER))
        items.addAll(buildOwnerItems())

        // Null compares unequal to true, so an unknown flag falls through to the per-driver list.
        if (isUnlimitedDrivers == true) {
            items.add(AddressOption)
            items.add(HeaderInfo(PolicyFormType.DRIVERS))
            items.add(UnlimitedDrivers)
        } else {
            items.add(AddressOption)
            items.add(HeaderInfo(PolicyFormType.DRIVERS))
            items.addAll(buildDriverItems())
        }

        items.add(AddressOption)
        items.add(HeaderInfo(PolicyFormType.CAR))
        items.addAll(buildCarItems())
        return items
    }

    private fun PolicyFormResponse.buildOwnerItems(): List<Any> {
        val items = mutableListOf<Any>()

        // When the flag is false or null, the section has the policyholder and the owner as two
        // entries with a divider between them.
        if (isOwnerPolicyholder == true) {
            items.add(createCarOwnerRequest(ownerType = OwnerType.OWNER_IS_POLICY_HOLDER))
        } else {
            items.add(createDriverRequest(ownerType = OwnerType.POLICY_HOLDER))
            items.add(AddressOption)
            items.add(createCarOwnerRequest(ownerType = OwnerType.OWNER))
        }

        return items
    }

    private fun PolicyFormResponse.buildDriverItems(): List<Any> {
        val items = mutableListOf<Any>()
        // Dividers go only between drivers, never before the first one, so an empty drivers list
        // leaves the DRIVERS header with nothing under it.
        drivers.forEachIndexed { i, item ->
            if (i != 0) items.add(AddressOption)
            items.add(item.toDriverInfo())
        }
        return items
    }

    /**
     * The car section always holds exactly one receipt-data item.
     */
    private fun PolicyFormResponse.buildCarItems(): List<Any> {
        val items = mutableListOf<Any>()
        items.add(toReceiptData())
        return items
    }

    // endregion
}
