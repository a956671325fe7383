/*
 * Drives the screen that marks one tax as paid. The caller must set arguments before the first
 * view attach, which reads the tax from "argument_tax" and shows its amount and type. moveToPaid
 * depends on that tax. It tells the API the tax is paid, fetches the updated tax, stores it
 * locally, and maps start, completion and failure onto loading, finish and error view commands.
 */
package ru.syredex.android.taxes.details.movetopaid

import analytics2.EventTracker
import android.os.Bundle
import api.ApiService
import app.zenlefen.TaxSyncModel
import movetopaidtaxview.MoveToPaidTaxView
import moxy.InjectViewState
import io.reactivex.Completable
import io.reactivex.observers.DisposableCompletableObserver
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R

@InjectViewState
class MoveToPaidTaxPresenter(
    private val apiService: ApiService,
    private val database: Database,
    private val analyticsManager: EventTracker,
    private val taxSyncModel: TaxSyncModel
) : BasePresenter<MoveToPaidTaxView>() {

    /**
     * Assigned only when the arguments contain "argument_tax"; calling moveToPaid without it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tax: Tax

    lateinit var arguments: Bundle

    override fun onFirstViewAttach() {
        arguments.getParcelable<Tax>("argument_tax")?.let {
            tax = it
            viewState.setData(it.amount, it.typeText)
        }
        logMoveToPaidScreen()
    }

    private fun logMoveToPaidScreen() {
        analyticsManager.emit(R.string.event_tax_details_move_to_paid_screen)
    }

    fun moveToPaid() {
        subscribeCompletable(
                moveTaxToPaidRequest(tax.id), object : DisposableCompletableObserver() {
            override fun onComplete() {
                viewState.finishAction()
                // Signals the sync model only after the local database already holds the updated
                // tax.
                taxSyncModel.emitCompleteState()
            }

            override fun onStart() {
                super.onStart()
                viewState.showLoading()
            }

            override fun onError(t: Throwable) {
                showError(t)
            }
        }
        )
                .also {
                    // Runs right after subscribing, not on completion, so the UIN event is tracked
                    // for each attempt whatever its outcome.
                    if (tax.foundByType === Tax.FoundByType.BY_UIN) {
                        analyticsManager.trackTaxEvent(R.string.event_taxes_uin_closed_by_user)
                    }
                }
    }

    // Marks the tax as paid, reloads it and stores the fresh copy locally
    private fun moveTaxToPaidRequest(taxId: Long): Completable = apiService.moveTaxToPaid(taxId.toString())
            .andThen(apiService.getTax(taxId.toString()))
            .map { response -> response.tax }
            .flatMapCompletable { database.taxDao().insertAll(listOf(it.toEntity())).ignoreElement() }

    private fun showError(e: Throwable) {
        // Server errors show their own message, or an empty one when the server sent none; any
        // other failure gets the default error.
        val error = if (e is InternalServerException) {
            Error(0, e.error.errorMessage ?: "")
        } else {
            Error.createDefault()
        }
        viewState.showError(error)
    }
}
