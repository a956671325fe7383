/*
 * Drives the add-passport screen. On first attach it handles notification data from the arguments,
 * logs a screen event unless the screen was opened from tax docs, and sets the progress indicator.
 * findInn runs AddPassportUseCase with the form data: success logs an event, refreshes tax and
 * widget data and accepts the terms, and failure logs an error event. setArguments must be called
 * before the view first attaches, because onFirstViewAttach reads the arguments.
 */
package ru.syredex.android.taxes.add.passport

import addpassport.AddPassportUseCase
import analytics2.EventTracker
import android.content.Context
import android.os.Bundle
import app.zenlefen.TaxSyncModel
import app.inn.search.InnSearchValidator
import app.inn.search.StatusView
import app.push.PushEventLogger
import app.push.PushNotifier
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R
import app.util.TermsOfUseChecker
import app.util.handleNotificationIntent
import app.di.presenters.WidgetRepository

class AddPassportPresenter(
    private val context: Context,
    private val passportValidator: InnSearchValidator,
    private val analyticsManager: EventTracker,
    private val taxSyncModel: TaxSyncModel,
    private val widgetSyncModel: WidgetRepository,
    private val notificationModel: PushEventLogger,
    private val notificationHelper: PushNotifier,
    private val termsOfUseManager: TermsOfUseChecker,
    private val addPassportUseCase: AddPassportUseCase
) : BasePresenter<StatusView>() {

    /**
     * This is set only through setArguments, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle

    override fun onFirstViewAttach() {
        arguments.handleNotificationIntent(
            model = notificationModel,
            helper = notificationHelper
        )
        // The flag defaults to false when it is absent, so the screen event is logged unless the
        // caller marks the launch as coming from tax docs.
        if (!arguments.getBoolean("argument_is_from_tax_docs", false))
            analyticsManager.trackTaxEvent(R.string.event_profile_add_passport_screen)
        viewState.setProgressVisible(!termsOfUseManager.isTermsRequired())
    }

    fun findInn(surname: String, name: String, patronymic: String, birthDate: String, passport: String) {
        launchSingleWithParams(addPassportUseCase, AddPassportUseCase.Params(
            surname, name, patronymic, birthDate, passport
        )) {
            onSuccess { passport ->
                analyticsManager.trackTaxEvent(R.string.event_find_inn_success)
                taxSyncModel.refreshIfNeeded()
                widgetSyncModel.syncWidgets()
                termsOfUseManager.acceptTerms()

                viewState.showError(passport.number)
            }
            // Only an InternalServerException adds its message to the event; any other error is
            // logged with an empty parameter map.
            onError { error ->
                var errorMessage: String? = null
                if (error is InternalServerException) {
                    errorMessage = error.error.message
                }
                val eventParams = LinkedHashMap<String, String>()
                errorMessage?.let {
                    eventParams[context.getString(R.string.event_find_inn_error_message)] = it
                }
                analyticsManager.trackTaxEvent(R.string.event_find_inn_error, params = eventParams)
            }
        }
    }

    fun clearForm() {
        viewState.clearErrors()
        viewState.showEmptyState()
        viewState.checkPassportInputs()
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    /**
     * The validator receives the screen event id along with the fields. The first lambda forwards
     * field errors to the view, and the second shows the retry state.
     */
    fun validateFields(fields: Map<Int, String>) {
        passportValidator.validate(
            fields,
            R.string.event_profile_add_passport_screen,
            { errors -> viewState.showFieldErrors(errors) },
            { viewState.showRetry() }
        )
    }
}
