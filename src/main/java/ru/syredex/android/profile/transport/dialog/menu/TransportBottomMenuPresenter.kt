/*
 * Drives the bottom menu for one transport. readArguments fills organizationId, transportName and
 * stsNumber from a Bundle, and onFirstViewAttach then picks the move icon and title from whether
 * organizationId is set. onMoveClicked branches on that same field, and attachStsToOrganization
 * sends the stored STS number, with whitespace removed, to the use case. readArguments has to run
 * before the view first attaches, or the menu is built from the defaults: a null id and empty
 * strings.
 */
package ru.syredex.android.profile.transport.dialog.menu

import android.os.Bundle
import moxy.InjectViewState
import app.transport2.StsByNumberUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import app.ui.transport.TransportBottomMenuView
import app.util.removeWhitespace

@InjectViewState
class TransportBottomMenuPresenter(private val attachStsToOrganizationUseCase: StsByNumberUseCase):
    BasePresenter<TransportBottomMenuView>() {

    /**
     * Null when the bundle held a non-positive id, had no id key (getLong returns 0), or was never
     * read; null is what makes the menu offer moving to an organization.
     */
    private var organizationId: Long? = null
    private var transportName: String = ""
    private var stsNumber: String = ""

    private fun showMenuItems() {

        // Example: an id of 5 gives false, so the car icon and the move-to-personal title; a null
        // id gives the briefcase and the move-to-organization title.
        val isToOrganization = organizationId == null

        val drawableRes = when {
            isToOrganization -> R.drawable.ic_briefcase
            else -> R.drawable.ic_app_car
        }

        val titleRes = when {
            isToOrganization -> R.string.profile_bottom_car_menu_move_to_organization
            else -> R.string.profile_bottom_car_menu_move_to_personal
        }

        viewState.setTransportIcon(drawableRes, titleRes, isToOrganization)
    }

    override fun onFirstViewAttach() {
        showMenuItems()
    }

    fun closeMenu() {
        viewState.close()
    }

    fun copyTransportName() {
        viewState.showDeleteDialog(transportName)
    }

    fun onMoveClicked() {
        if (organizationId == null) {
            viewState.showStsDialog(stsNumber)
            viewState.close()
        } else {
            viewState.showMoveToPersonalDialog()
        }
    }

    fun attachStsToOrganization() {
        // The second Params value is always null here. On failure the menu closes, and no success
        // handler is set.
        interact(attachStsToOrganizationUseCase, StsByNumberUseCase.Params(removeWhitespace(this.stsNumber), null)) {
            setOnError { viewState.close() }
        }
    }

    fun readArguments(bundle: Bundle?) {
        bundle?.let { bundle ->
            // A non-positive id means the transport is not attached to an organization
            bundle.getLong("argument_organization_id").let {
                organizationId = if (it > 0) it else null
            }
            transportName = bundle.getString("argument_transport_name") ?: ""
            stsNumber = bundle.getString("argument_sts_number") ?: ""
        }
    }
}
