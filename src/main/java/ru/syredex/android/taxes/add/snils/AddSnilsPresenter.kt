/*
 * Drives the add-SNILS screen. submitSnils checks the SNILS and the name fields, and addSnils runs
 * the use case only when both checks pass. On success it logs an event, resets the tax sync time,
 * refreshes widgets, accepts the terms and opens taxes with the returned document number.
 * setArguments must be called before the first view attach, because onFirstViewAttach reads the
 * bundle.
 */
package ru.syredex.android.taxes.add.snils

import android.os.Bundle
import app.di.presenters.WidgetRepository
import app.zenlefen.TaxSyncModel
import app.push.PushEventLogger
import app.push.PushNotifier
import app.util.TermsOfUseChecker
import app.util.handleNotificationIntent
import analytics2.EventTracker
import moxy.InjectViewState
import usecase.AddSnilsUseCase
import profile.validation.ProfileFieldValidator
import registration.view2.AddSnilsView
import registration.view2.SnilsValidator
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

@InjectViewState
class AddSnilsPresenter(

    private val analyticsManager: EventTracker,
    private val addSnilsUseCase: AddSnilsUseCase,
    private val snilsValidator: SnilsValidator,
    private val notificationModel: PushEventLogger,
    private val notificationHelper: PushNotifier,
    private val termsOfUseManager: TermsOfUseChecker,
    private val taxSyncModel: TaxSyncModel,
    private val widgetSyncModel: WidgetRepository,
    private val credentialsValidator: ProfileFieldValidator

) : BasePresenter<AddSnilsView>() {

    /**
     * Assigned only by setArguments, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle

    private fun addSnils(snis: String, input: Map<Int, String>) {
        // Surname, name and patronymic are looked up by their input-layout ids, so a missing key
        // passes null for that field.
        val parameter = AddSnilsUseCase.Params(
            SnilsValidator.normalizeSnils(snis),
            input[R.id.tilSurname],
            input[R.id.tilName],
            input[R.id.tilPatronymic]
        )

        interact(addSnilsUseCase, parameter) {
            onSuccess { snils ->
                analyticsManager.trackTaxEvent(R.string.event_profile_add_snils_added)

                taxSyncModel.resetLastUpdateTime()

                widgetSyncModel.refreshWidgets()

                termsOfUseManager.acceptTerms()

                viewState.openTaxesWithDocNumber(snils.number)
            }
        }
    }

    override fun onFirstViewAttach() {

        // The bundle's notification data is handed to the shared helper before anything else
        // happens on the screen.
        arguments.handleNotificationIntent(notificationModel, notificationHelper)

        // The screen event is not sent when opened from the tax documents screen
        if (!arguments.getBoolean("argument_is_from_tax_docs", false)) {
            analyticsManager.trackTaxEvent(R.string.event_profile_add_snils_screen)
        }

        // Registration controls are shown only once the terms no longer need to be accepted.
        val registrationVisible = termsOfUseManager.isTermsRequired().not()
        viewState.setRegistrationVisible(registrationVisible)
    }

    fun submitSnils(snilsInput: String, credentialFields: Map<Int, String>) {
        viewState.hideKeyboard()
        // The SNILS error is shown at once, but the name fields are still checked, so both kinds
        // of error can appear together.
        val error = snilsValidator.validateAndReport(snilsInput, R.string.event_profile_add_snils_screen)
        if (error != null) viewState.showSnilsError(error)

        credentialsValidator.validate(
            credentialFields, R.string.event_profile_add_snils_screen,
            { viewState.showValidationErrors(it) },
            {
                // The name fields have passed here, so only the earlier SNILS result decides
                // whether the request is sent.
                if (error == null) {
                    addSnils(snilsInput, credentialFields)
                }
            }
        )
    }

    fun onAboutClick() {
        viewState.showAboutDialog()
    }

    fun onSnilsErrorCleared() {
        viewState.clearSnilsError()
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }
}
