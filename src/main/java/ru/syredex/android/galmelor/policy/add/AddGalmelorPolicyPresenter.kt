/*
 * Validates the dialog's series, number and expiration date and, when all pass, sends them with
 * the vehicle plate to the add-policy use case, closing the view with a result on completion. The
 * plate comes from readArguments and the date from setExpirationDate; other view callbacks are
 * routed straight back to the view as commands.
 */
package ru.syredex.android.galmelor.policy.add

import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.StringRes
import analytics2.EventTracker
import app.policy.view.AddGalmelorPolicyUseCase
import app.policy.view.isNotBlank
import app.policy.view.validateExpirationDate
import app.policy.view.validateNumber
import app.policy.view.PolicyFormView
import app.util.DateUtils
import app.util.ignoreThrowable
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class AddGalmelorPolicyPresenter(
    private val resources: Resources,
    private val analyticsManager: EventTracker,
    private val addGalmelorPolicyUseCase: AddGalmelorPolicyUseCase
) : BasePresenter<PolicyFormView>() {

    companion object {
        private const val ARGUMENT_VEHICLE_PLATE = "argument_vehicle_plate"
    }

    private lateinit var vehiclePlate: String
    /**
     * Epoch milliseconds from the date picker; it stays 0 until a date is picked, and this value,
     * not the typed text, is what submitPolicy sends.
     */
    private var expirationDateMillis = 0L

    /**
     * Moxy calls this once per presenter, so the screen event and the series prefill are not
     * repeated when the view reattaches.
     */
    override fun onFirstViewAttach() {
        trackEvent(R.string.event_profile_galmelor_add_screen)
        viewState.showSeries(resources.getString(R.string.policy_adding_series_x))
    }

    private fun trackEvent(
        @StringRes eventId: Int
    ) {
        analyticsManager.trackEvent(eventId)
    }

    fun setExpirationDate(milliseconds: Long) {
        expirationDateMillis = milliseconds
        viewState.showEndDate(DateUtils.formatMillis(milliseconds, "dd.MM.yyyy"))
    }

    fun submit(
        series: String,
        number: String,
        expirationDate: String
    ) {
        val isSeriesValid = validateSeries(series)
        val isNumberValid = validateNumber(number)
        val isExpirationDateValid = validateExpirationDate(expirationDate)

        // Non-short-circuit and: all three validators run even when an earlier one fails, so a
        // blank series and a bad number both show their errors on one tap.
        if (isSeriesValid and isNumberValid and isExpirationDateValid) {
            submitPolicy(series, number, expirationDate)
        }
    }

    private fun submitPolicy(series: String, number: String, expirationDate: String) {
        interact(
            addGalmelorPolicyUseCase,
            AddGalmelorPolicyUseCase.AddPolicyParams(
                vehiclePlate = vehiclePlate,
                series = series,
                number = number,
                expirationDate = expirationDateMillis
            )
        ) {
            // The builder shows a failure's message; the dialog stays open.
            onError { ignoreThrowable(it) }
            onComplete {
                viewState.closeWithResult()
            }
        }
    }

    /**
     * The first callback handles a blank number, the second an invalid one; the expiration date
     * below uses the same split.
     */
    private fun validateNumber(number: String) =
        number.validateNumber(
            { viewState.showPolicyNumberError(resources.getString(R.string.add_policy_galmelor_number_blank_error)) },
            { viewState.showPolicyNumberError(resources.getString(R.string.add_policy_galmelor_number_error)) }
        )

    private fun validateSeries(series: String) =
        series.isNotBlank() { viewState.showPolicySeriesError(resources.getString(R.string.add_policy_galmelor_series_blank_error)) }

    private fun validateExpirationDate(expirationDate: String): Boolean =
        expirationDate.validateExpirationDate(
            {
                viewState.showPolicyExpirationError(resources.getString(R.string.add_policy_galmelor_expiration_date_blank_error))
            },
            {
                viewState.showPolicyExpirationError(resources.getString(R.string.add_policy_galmelor_expiration_date_error))
            }
        )

    fun onCancel() {
        viewState.close()
    }

    fun onNumberChanged(text: String) {
        // For example, typing the tenth character hides the keyboard, and so does any longer edit.
        if (text.length >= 10) {
            viewState.hideKeyboard()
        }
    }

    fun onAboutClicked() {
        viewState.openAboutScreen()
    }

    fun onExpirationDateClicked() {
        viewState.showCalendar()
    }

    fun onSeriesClicked() {
        viewState.showSeriesPopup()
    }

    /**
     * Reads the same key that the dialog's createArguments writes; a missing plate becomes an
     * empty string, which also initialises the lateinit field.
     */
    fun readArguments(arguments: Bundle) {
        vehiclePlate = arguments.getString(ARGUMENT_VEHICLE_PLATE).orEmpty()
    }
}
