/*
 * On first attach the presenter loads the hidden-INNs content through a use case and logs a screen
 * event. addInn checks the length locally, then adds and saves the INN through the repository. On
 * success it logs analytics, refreshes tax and widget data and opens the taxes pager. Errors from
 * both paths go through showError, which prefers the server's message over a generic string.
 */
package ru.syredex.android.taxes.add.showhidden

import app.add.inn.InnRepository
import analytics2.EventTracker
import android.content.res.Resources
import android.os.Bundle
import app.zenlefen.TaxSyncModel
import hiddeninns.GetHiddenInnsContentUseCase
import io.reactivex.Single
import io.reactivex.observers.DisposableSingleObserver
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R
import showhidden.ShowHiddenInnsView
import app.util.applySingleSchedulers
import app.util.ignoreThrowable
import app.di.presenters.WidgetRepository

/**
 * Presenter for the hidden INNs screen: loads its content and adds
 * an INN entered by the user.
 */
class ShowHiddenInnsPresenter(
    private val resources: Resources,
    private val taxSyncModel: TaxSyncModel,
    private val addInnModel: InnRepository,
    private val widgetSyncModel: WidgetRepository,
    private val getHiddenInnsContentUseCase: GetHiddenInnsContentUseCase,
    private val analyticsManager: EventTracker
) : BasePresenter<ShowHiddenInnsView>() {

    /**
     * It starts as Bundle.EMPTY, so it is non-null even when nothing assigns it.
     */
    var arguments: Bundle = Bundle.EMPTY

    override fun onFirstViewAttach() {
        launchSingle(getHiddenInnsContentUseCase) {
            onStart(false) { viewState.showProgress() }
            onSuccess(false) { content -> viewState.showContent(content) }
            onError(false) { error -> showError(error) }
        }
        analyticsManager.trackTaxEvent(R.string.event_taxes_show_hidden_inns_screen)
    }

    /**
     * An InternalServerException shows the server-supplied message. Any other error, or a null
     * server message, falls back to the app_error string.
     */
    private fun showError(throwable: Throwable) {
        throwable.ignoreThrowable()
        val message = if (throwable is InternalServerException) {
            throwable.error.message
        } else null
        viewState.showMessage(message ?: resources.getString(R.string.app_error))
    }

    private fun trackInnAdded() {
        val screenParamName = resources.getString(R.string.event_pay_by_order_inn_added_param_screen)
        val screenParamValue = resources.getString(R.string.event_pay_by_order_inn_added_param_screen_hidden_inns)
        analyticsManager.trackTaxEvent(R.string.event_pay_by_order_inn_added,
            params = mapOf(screenParamName to screenParamValue))
    }

    /**
     * Only numbers shorter than 12 characters are rejected here. An empty string gets the
     * empty/short error, a 5-digit input gets the invalid error, and any input of 12 or more
     * characters goes on to the repository.
     */
    fun addInn(number: String) {
        viewState.hideKeyboard()

        if (number.length < 12) {
            val errorResId = if (number.isEmpty()) R.string.taxes_inn_input_error_empty_short
            else R.string.taxes_inn_input_error_invalid
            viewState.showInnError(errorResId)
            val screenParamName = resources.getString(R.string.event_profile_add_inn_input)
            // The rejected input itself is sent as the event parameter value.
            analyticsManager.trackTaxEvent(
                R.string.event_profile_add_inn_validation_fail,
                params = mapOf(screenParamName to number)
            )
            return
        }

        // addInn yields the Inn, saveInn persists it, and the chain then re-emits the same Inn to
        // the observer. A failure in either step reaches onError.
        subscribeSingle(
            addInnModel.addInn(number)
                .flatMap { inn -> addInnModel.saveInn(inn).andThen(Single.just(inn)) }
                .applySingleSchedulers(),
            object : DisposableSingleObserver<Inn>() {

                override fun onStart() {
                    super.onStart()
                    viewState.showProgress()
                }

                // Analytics and the refresh requests are issued before the taxes pager opens.
                override fun onSuccess(inn: Inn) {
                    trackInnAdded()
                    taxSyncModel.refreshIfNeeded()
                    widgetSyncModel.syncWidgets()
                    viewState.openTaxesPager()
                }

                override fun onError(throwable: Throwable) {
                    showError(throwable)
                    throwable.ignoreThrowable()
                }
            }
        )
    }

    fun onHelpClicked() {
        viewState.showInfoDialog()
    }

    /**
     * Editing the input clears any error left by a rejected addInn.
     */
    fun onInnChanged() {
        viewState.clearInnError()
    }
}
