/*
 * Shows an organization and, when a feature flag allows it, its vehicles as a list of view
 * objects. onFirstViewAttach reads the id and two feature flags. It then loads once with the
 * loading state shown and subscribes to the STS use case, and each emission reloads quietly. Each
 * successful load stores the organization, rebuilds the items and updates the transport count,
 * which decides when the check-fines action appears. arguments must be set before attach, and
 * onNameClick needs a finished load.
 */
package ru.syredex.android.profile.organization

import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import app.fines.DividerViewObject
import ui.organization.EmptyItem
import ui.organization.CompactOrganizationVO
import ui.organization.FullscreenOrganizationVO
import ui.organization.TransportVO
import ui.organization.TransportHeaderVO
import app.models.LicensePlate
import app.talvevik.view.OrganizationView
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Transport
import ru.rosinsurances.android.R
import app.settings3.FeatureManager
import profile.transport.GetStsListUseCase
import transport.DeleteFromServerUseCase
import transport.TransportsByOrganizationUseCase
import app.util.formatDocumentNumber
import app.util.intersperse

class ProfileOrganizationPresenter(
        private val context: Context,
        private val deleteOrganizationUseCase: DeleteFromServerUseCase,
        private val getOrganizationUseCase: TransportsByOrganizationUseCase,
        private val subscribeToStsUseCase: GetStsListUseCase,
        private val featureManager: FeatureManager,
        private val analyticsManager: EventTracker
) : BasePresenter<OrganizationView>() {

    lateinit var arguments: Bundle

    private lateinit var organization: Organization
    /**
     * Fixed in onFirstViewAttach; it changes the load params, the item layout and check-fines
     * handling.
     */
    private var transportsEnabled = false
    private var stsCheckEnabled = false
    private var organizationId: Long = 0
    /**
     * Null until the first successful load; later loads compare their vehicle count against it.
     */
    private var transportCount: Int? = null

    private fun loadOrganization(showLoading: Boolean) {
        // Params carry transportsEnabled, so the flags must be read before the first call.
        getOrganizationUseCase.launchSingleWithParams(
                TransportsByOrganizationUseCase.Params(organizationId, transportsEnabled)
        ) {
            // showLoading goes to both the error and start handlers; reloads triggered by
            // subscribeToSts pass false.
            setOnError(showLoading)
            setOnSuccess {
                organization = it.organization
                viewState.showItems(buildItems(it.organization, it.listTransport))
                updateTransportCount(it.listTransport.size)
            }
            setOnStart(showLoading)
        }
    }

    private fun subscribeToSts() {
        subscribeToStsUseCase.launchFlowable {
            setOnStart(false)
            // Every emission reloads the organization and its transports without showing the
            // loading state.
            setOnNext { loadOrganization(false) }
            setOnComplete(false)
            setOnError(false)
        }
    }

    /**
     * Example: a first load with 2 vehicles only records 2. A later load with 3 shows check fines
     * and records 3, and another load with 3 changes nothing. While transports are enabled, this
     * method never hides the button.
     */
    private fun updateTransportCount(count: Int) {
        if (transportsEnabled) {
            val currentCount = transportCount
            when {
                currentCount == null -> transportCount = count
                currentCount != count -> {
                    viewState.setCheckFinesVisible(true)
                    transportCount = count
                }
            }
        } else {
            viewState.setCheckFinesVisible(false)
        }
    }

    /**
     * With the flag on, the list is the compact organization card, then a transport header, the
     * EmptyItem that opens the adding screen, and one item per vehicle. The header, EmptyItem and
     * vehicle items go through intersperse with a DividerViewObject. With the flag off, the list
     * holds only the fullscreen card.
     */
    private fun buildItems(organization: Organization, transports: List<Transport>): List<Any> {
        val result = arrayListOf<Any>()
        if (transportsEnabled) {
            result += CompactOrganizationVO(organization)
            val transportItems = arrayListOf<Any>()
            transportItems += TransportHeaderVO
            transportItems += EmptyItem
            transportItems.addAll(transports.map { createTransportItem(it) })
            result.addAll(transportItems.intersperse(DividerViewObject()))
        } else {
            result += FullscreenOrganizationVO(organization)
        }

        return result
    }

    private fun createTransportItem(transport: Transport): TransportVO {
        val plate = transport.plate
        val sts = transport.sts

        // Формируем марку транспортного средства
        var label = if (!sts?.mark.isNullOrEmpty() && !sts?.model.isNullOrEmpty()) "${sts?.mark} ${sts?.model}" else ""

        var info = ""
        var icon = R.drawable.ic_app_car

        // When the plate yields no type, the car icon default stays.
        val type = LicensePlate(plate).type
        if (type != null) {
            when (type) {
                LicensePlate.PlateType.AUTO -> icon = R.drawable.ic_app_car
                LicensePlate.PlateType.MOTO -> icon = R.drawable.ic_app_moto
                LicensePlate.PlateType.TRAILER -> icon = R.drawable.ic_app_trailer
            }
        }

        // Label priority: a non-blank customName, then the mark-and-model string, then the
        // plate-type name, then the formatted STS number, otherwise empty.
        if (transport.customName.isNotBlank()) {
            label = transport.customName
        } else if (label.isBlank()) {
            label = type?.let {
                context.getString(when (it) {
                    LicensePlate.PlateType.AUTO -> R.string.profile_transport_auto
                    LicensePlate.PlateType.MOTO -> R.string.profile_transport_moto
                    LicensePlate.PlateType.TRAILER -> R.string.profile_transport_trailer
                })
            } ?: sts?.number?.let { formatDocumentNumber(it) } ?: ""
        }

        // info is the plate when present, otherwise the STS string with the formatted number, or
        // empty when there is no STS either.
        if (plate.isBlank()) {
            sts?.let { info = context.getString(R.string.profile_sts, formatDocumentNumber(it.number)) }
        } else info = plate

        // The STS error counts only while stsCheckEnabled is set; a missing STS is flagged only
        // for vehicles that have a plate.
        val isStsError = sts != null && sts.is127Error && stsCheckEnabled
        val isStsMissing = plate.isNotBlank() && sts == null

        var error: String? = null
        // When both conditions hold, the STS error message wins.
        if (isStsError) error = context.getString(R.string.profile_transport_error)
        else if (isStsMissing) error = context.getString(R.string.profile_transport_missing_sts_error)

        return TransportVO(transport.id, icon, label, info, plate.isNotEmpty(), error)
    }

    /**
     * Order matters: the id and flags are set first because loadOrganization and buildItems read
     * them.
     */
    override fun onFirstViewAttach() {
        organizationId = arguments.getLong("argument_id")
        stsCheckEnabled = featureManager.isEnabled(301)
        transportsEnabled = featureManager.isEnabled(386)
        loadOrganization(true)
        subscribeToSts()
    }

    fun onBackClick() {
        viewState.goBack()
    }

    fun onNameClick() {
        // Requires a completed load, otherwise the lateinit organization throws.
        viewState.showConfirmDialog(organization.name)
    }

    fun onRetryClick() {
        viewState.openMainScreen()
    }

    fun onItemClick(item: Any, arguments: Bundle) {
        // Other items, such as headers and dividers, fall through without action.
        when (item) {
            is FullscreenOrganizationVO -> viewState.showSupportDialog()
            is TransportVO -> viewState.openProfileDocument(item.id)
            is EmptyItem -> viewState.openAddingScreen(organizationId)
        }
    }

    fun onDeleteClick() {
        analyticsManager.emit(R.string.event_organization_delete_click)
        // The screen closes only from the completion handler.
        deleteOrganizationUseCase.launchCompletableWithParams(organizationId) {
            onComplete {
                viewState.goBack()
            }
        }
    }
}
