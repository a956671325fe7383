/*
 * Shows, edits and deletes one stored SNILS record on a Moxy view, in the same shape as the
 * passport screen. setArguments must be called before the view attaches, since onFirstViewAttach
 * takes the record id from that bundle and keeps the loaded Snils in a field used by every later
 * action. Submission validates the SNILS number and the name fields separately, and saves only
 * when both pass. saveSnils normalizes the number, skips unchanged input, starts the edit and
 * reports to analytics which fields differ from the loaded record.
 */
package ru.syredex.android.profile.snils

import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import app.loading.BaseSuccessObserver
import app.profile.snils.SnilsView
import moxy.InjectViewState
import profile.snils.SnilsProfileEdit
import profile.snils.SnilsTaxesSync
import profile.validation.ProfileFieldValidator
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Snils
import ru.rosinsurances.android.R
import registration.view2.SnilsValidator

@InjectViewState
class ProfileSnilsPresenter(
    private val context: Context,
    private val database: Database,
    private val snilsValidator: SnilsValidator,
    private val credentialsValidator: ProfileFieldValidator,
    private val editSnilsUseCase: SnilsProfileEdit,
    private val deleteSnilsUseCase: SnilsTaxesSync,
    private val analyticsManager: EventTracker
) : BasePresenter<SnilsView>() {

    private lateinit var arguments: Bundle
    private lateinit var snils: Snils

    /**
     * Collects only the changed fields, keyed first by string resource id, then by that string's
     * text, and sends them as parameters of one edited event.
     */
    private fun trackChanges(number: String, surname: String?, name: String?, patronymic: String?) {
        val changes = mutableMapOf<Int, String>().also { map ->
            if (number != snils.number)
                map[R.string.event_profile_snils_edited_number] = number
            if (surname != snils.surname)
                map[R.string.event_profile_snils_edited_surname] = surname.orEmpty()
            if (name != snils.name)
                map[R.string.event_profile_snils_edited_name] = name.orEmpty()
            // Patronymic alone treats null and empty as equal. So a stored null and an entered ""
            // add no entry, even though saveSnils counts that input as a change.
            if (patronymic.orEmpty() != snils.patronymic.orEmpty())
                map[R.string.event_profile_snils_edited_patronymic] = patronymic.orEmpty()
        }.mapKeys { (key, _) -> context.getString(key) }

        analyticsManager.trackEventWithParams(R.string.event_profile_snils_edited, params = changes)
    }

    private fun saveSnils(newSnils: String, fields: Map<Int, String>) {
        // Normalizing first lets formatting differences in the input still match the stored number
        // in the check below.
        val number = SnilsValidator.normalizeSnils(newSnils)
        val surname = fields[R.id.tilSurname]
        val name = fields[R.id.tilName]
        val patronymic = fields[R.id.tilPatronymic]

        // Nothing was changed, so there is nothing to save
        if (number == snils.number && surname == snils.surname && name == snils.name && patronymic == snils.patronymic) {
            viewState.goBack()
            return
        }

        val modifiedSnils = Snils(snils.id,
            snils.profileDocumentId,
            SnilsValidator.normalizeSnils(newSnils),
            surname, name, patronymic,
            snils.series)

        // goBack runs only when the edit completes.
        interact(editSnilsUseCase, SnilsProfileEdit.Params(modifiedSnils)) {
            onComplete { viewState.goBack() }
        }
        // Analytics is sent right after the edit starts, without waiting for it to complete.
        trackChanges(number, surname, name, patronymic)
    }

    override fun onFirstViewAttach() {
        // Bundle.getLong yields 0 when the key is absent.
        val snilsId = arguments.getLong("argument_id")
        val observable = database.snilsDao().getById(snilsId).map { Snils(it) }
        subscribeSingle(observable, object : BaseSuccessObserver<Snils>({ viewState }) {
            override fun onSuccess(snils: Snils) {
                this@ProfileSnilsPresenter.viewState.showSnils(snils)
                // Until this runs, the lateinit snils is unset, and any method that reads it would
                // throw.
                this@ProfileSnilsPresenter.snils = snils
            }
        })
    }

    fun validateAndSubmit(snilsInput: String, credentialFields: Map<Int, String>) {
        viewState.hideKeyboard()
        // A SNILS error is shown at once, but credential validation still runs, so both sets of
        // errors can appear together.
        val snilsError = snilsValidator.validateAndReport(snilsInput, R.string.event_profile_edit_snils_screen)
        snilsError?.let { error -> viewState.showSnilsError(error) }
        credentialsValidator.validate(credentialFields,
            R.string.event_profile_edit_snils_screen,
            { fieldsErrors -> viewState.showValidationErrors(fieldsErrors) }, {
            // Saving needs both the SNILS check and the credential check to pass.
            if (snilsError == null)
                saveSnils(snilsInput, credentialFields)
        })
    }

    fun openEditForm() {
        viewState.showAboutDialog()
    }

    fun resetForm() {
        viewState.clearSnilsError()
    }

    fun showNumber() {
        viewState.showSnilsConfirmDialog(snils.number)
    }

    fun deleteSnils() {
        // On completion the deletion is tracked and the screen goes back.
        interact(deleteSnilsUseCase, SnilsTaxesSync.Params(snils.id)) {
            onComplete {
                analyticsManager.trackEvent(R.string.event_profile_snils_deleted)
                viewState.goBack()
            }
        }
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }
}
