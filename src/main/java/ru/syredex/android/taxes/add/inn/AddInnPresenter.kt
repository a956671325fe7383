/*
 * Validates and saves an INN entered by the user and reports the outcome to a Moxy view.
 * setArguments must be called before onFirstViewAttach, which handles notification extras, records
 * whether the screen is embedded in the tabbed document screen, and shows the registration option
 * when terms are no longer required. addInn rejects short input locally. Otherwise it adds the INN
 * through the repository and saves it, and on success it refreshes tax and widget data, accepts
 * terms and opens the taxes screen for the saved number.
 */
package ru.syredex.android.taxes.add.inn

import app.add.inn.InnRepository
import app.add.inn.FenveNixView
import analytics2.EventTracker
import android.content.Context
import android.os.Bundle
import app.util.TermsOfUseChecker
import app.util.applySingleSchedulers
import app.util.handleNotificationIntent
import app.util.ignoreThrowable
import app.loading.BaseSuccessPresenter
import app.push.PushEventLogger
import app.push.PushNotifier
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import app.zenlefen.TaxSyncModel
import io.reactivex.Single
import app.di.presenters.WidgetRepository

class AddInnPresenter(
    private val context: Context,
    private val model: InnRepository,
    private val taxSyncModel: TaxSyncModel,
    private val widgetSyncModel: WidgetRepository,
    private val analytics: EventTracker,
    private val notificationModel: PushEventLogger,
    private val notificationHelper: PushNotifier,
    private val termsOfUse: TermsOfUseChecker
) : BasePresenter<FenveNixView>() {

    companion object {
        private const val IS_FROM_TAX_DOCS = "argument_is_from_tax_docs"
    }

    /**
     * Set in onFirstViewAttach from the tax-docs argument; it decides whether passport help is
     * shown in place or the tabbed screen is opened.
     */
    private var isFromFenveNix = false

    private lateinit var arguments: Bundle

    private fun trackSingleScreen() {
        analytics.trackEvent(R.string.event_taxes_add_inn_single_screen)
    }

    override fun onFirstViewAttach() {
        arguments.handleNotificationIntent(notificationModel, notificationHelper)
        isFromFenveNix = arguments.getBoolean(IS_FROM_TAX_DOCS, false)
        // Single-screen analytics are logged only when the screen is opened on its own, not as a
        // tab.
        if (!isFromFenveNix) {
            trackSingleScreen()
        }
        viewState.setRegistrationVisible(!termsOfUse.isTermsRequired())
    }

    @Suppress("UNUSED_PARAMETER")
    fun onFragmentResult(key: String, args: Bundle) {
        // Any other key is ignored, and args is never read.
        when (key) {
            "request_inn_key_help_open_passport" -> {
                if (isFromFenveNix) {
                    viewState.requestPassportHelp()
                } else {
                    viewState.openFenveNix()
                }
            }
        }
    }

    fun addInn(number: String) {
        // Keyboard hiding and child-registration acceptance happen before validation, so they also
        // occur for rejected input.
        viewState.hideKeyboardView()
        viewState.acceptChildRegistration()
        // Only length is checked here. Empty input gets the empty error, 1 to 11 characters (for
        // example "12345") get the invalid error, and 12 or more characters go on to the
        // repository.
        if (number.length < 12) {
            val errorRes =
                if (number.isEmpty()) R.string.taxes_inn_input_error_empty else R.string.taxes_inn_input_error_invalid
            viewState.showErrorRes(errorRes)

            analytics.trackTaxEvent(
                R.string.event_profile_add_inn_validation_fail, params = mapOf(
                    context.getString(R.string.event_profile_add_inn_input) to number
                )
            )

            return
        }

        // andThen(Single.just(e)) emits the same Inn once saveInn completes, so onDataLoaded
        // receives the added entity.
        val addTaxSource = model.addInn(number)
            .flatMap { e: Inn ->
                model.saveInn(e).andThen(Single.just(e))
            }.applySingleSchedulers()

        subscribeSingle(addTaxSource,
            object : BaseSuccessPresenter<Inn>({ viewState }) {
                override fun onDataLoaded(t: Inn) {
                    analytics.trackTaxEvent(R.string.event_pay_by_order_inn_added)
                    taxSyncModel.refreshIfNeeded()
                    widgetSyncModel.refreshWidgets()
                    termsOfUse.acceptTerms()
                    this@AddInnPresenter.viewState.openTaxesWithNumber(t.number)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    throwable.ignoreThrowable()
                }
            })
    }

    fun onHelpClick() {
        viewState.showHelpDialog()
    }

    fun onCancel() {
        viewState.clearError()
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }
}
