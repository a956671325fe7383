/*
 * Lets the user pick an organization from a loaded list and attach an STS number to it.
 * readArguments supplies the number, and the organization list is loaded when the view first
 * attaches. selectedOrganizationId decides which item is shown as selected. Together with the
 * whitespace-stripped number, it forms the attach request, and the view closes once that request
 * completes.
 */
package ru.syredex.android.profile.transport.dialog

import android.os.Bundle
import moxy.InjectViewState
import profile.transport.organization.TransportOrganizationVO
import transport.OrganizationsListUseCase
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.mvp.BasePresenter
import app.transport2.StsByNumberUseCase
import stsview.AttachStsView
import app.util.intersperse
import kotlin.text.orEmpty
import app.util.removeWhitespace
import app.fines.DividerViewObject

@InjectViewState
class AttachStsToOrganizationPresenter(
    private val getOrganizationsUseCase: OrganizationsListUseCase,
    private val attachStsToOrganizationUseCase: StsByNumberUseCase
) : BasePresenter<AttachStsView>() {

    private var stsNumber: String = ""
    /**
     * Stays 0 until an organization is clicked, and attachSts sends it unchanged if none was
     * picked.
     */
    private var selectedOrganizationId: Long = 0L
    private var organizations: List<Organization> = emptyList()

    override fun onFirstViewAttach() {
        loadOrganizations()
    }

    private fun loadOrganizations() {
        interact(getOrganizationsUseCase) {
            onSuccess {
                organizations = it
                showOrganizationItems()
            }
        }
    }

    private fun showOrganizationItems() {
        // The whole list is rebuilt on every selection, so only the item with the matching id is
        // marked selected.
        val items = organizations.map { TransportOrganizationVO(it, it.id == selectedOrganizationId) }
        // A divider object is placed between neighbouring organization items.
        viewState.setOrganizationItems(items.intersperse(DividerViewObject()))
    }

    fun onItemClick(item: Any, payload: Bundle) {
        when (item) {
            is TransportOrganizationVO -> {
                selectedOrganizationId = item.organization.id
                showOrganizationItems()
            }
        }
    }

    fun attachSts() {
        // Whitespace is stripped before sending, so "12 34 567890" goes out as "1234567890".
        interact(attachStsToOrganizationUseCase, StsByNumberUseCase.Params(stsNumber.removeWhitespace(), selectedOrganizationId)) {
            onComplete { viewState.close() }
        }
    }

    fun close() {
        viewState.close()
    }

    fun readArguments(arguments: Bundle?) {
        arguments?.let {
            // A missing key leaves stsNumber as an empty string.
            stsNumber = it.getString("argument_sts_number").orEmpty()
        }
    }
}
