/*
 * Drives the AddOnlyGrzView screen. restoreArguments loads the ids and type from the arguments.
 * When checked, onGrzChecked runs FindTransport with the transport id and plate, then syncs fines
 * and navigates through updateView; unchecked input just clears the number.
 */
package ru.syredex.android.profile.grz

import app.ui.fines.AddOnlyGrzView

import android.os.Bundle

import app.fines2.SortType

import app.zenlefen.ZenleFenModel

import ru.syredex.android.common.mvp.BasePresenter

import app.profile.transport.FindTransport

import app.util.requireNonNullOrThrow

class AddOnlyGrzPresenter(
    private val addOrUpdateTransportUseCase: FindTransport,
    private val zenleFenModel: ZenleFenModel
) : BasePresenter<AddOnlyGrzView>() {

    /**
     * Zero until restoreArguments runs, so restoreArguments must precede onGrzChecked.
     */
    private var transportId: Long = 0L
    private var fineOrOrderId: Long? = null
    private var type: SortType = SortType.FINE

    private fun addOrUpdateTransport(grz: String) {
        interact(
            addOrUpdateTransportUseCase,
            FindTransport.Params(transportId, grz)
        ) {
            onStart {
                zenleFenModel.syncFines(true)
                updateView()
            }
        }
    }

    /**
     * Opens the ZenneRo screen for a known fine or order id, else the main screen, and closes this
     * one either way.
     */
    private fun updateView() {
        val orderId = fineOrOrderId
        if (orderId == null) {
            viewState.openMainScreen()
        } else {
            viewState.openZenneRo(orderId, type)
        }
        viewState.close()
    }

    fun onGrzChecked(isChecked: Boolean, grz: String) {
        if (isChecked) {
            addOrUpdateTransport(grz)
        } else {
            viewState.clearNumber()
        }
    }

    fun onRefresh() {
        updateView()
    }

    fun restoreArguments(arguments: Bundle) {
        transportId = arguments.getLong("argument_transport_id").requireNonNullOrThrow()
        // A 0L value, which getLong also returns for a missing or null entry, is treated as no id.
        fineOrOrderId = arguments.getLong("argument_fine_or_order_id").takeIf { it != 0L }
        type = SortType.fromValue(arguments.getString("argument_type") ?: "")
    }
}
