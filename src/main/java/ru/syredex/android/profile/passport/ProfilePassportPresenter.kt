/*
 * Shows, edits and deletes one stored passport on a Moxy view. setArguments must run before the
 * view attaches, because onFirstViewAttach reads the record id from that bundle and loads the
 * passport from the database. The loaded passport is held in a field that savePassport, showNumber
 * and deletePassport all read. Form input first goes through the validator, then savePassport
 * either closes the screen unchanged or submits an edited copy through editPassportUseCase.
 */
package ru.syredex.android.profile.passport

import android.os.Bundle
import analytics2.EventTracker
import app.loading.BaseSuccessObserver
import moxy.InjectViewState
import app.inn.search.InnSearchValidator
import passport.usecase.EditPassportUseCase
import passport.usecase.LoadPassportUseCase
import passport.view.PassportProfileView
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Passport
import ru.rosinsurances.android.R
import java.text.SimpleDateFormat
import java.util.Locale

@InjectViewState
class ProfilePassportPresenter(
    private val deletePassportUseCase: LoadPassportUseCase,
    private val editPassportUseCase: EditPassportUseCase,
    private val analyticsManager: EventTracker,
    private val database: Database,
    private val passportValidator: InnSearchValidator
) : BasePresenter<PassportProfileView>() {

    private lateinit var arguments: Bundle
    private lateinit var passport: Passport

    private fun savePassport(fields: Map<Int, String>) {
        val surname = fields[R.id.tilSurname].orEmpty()
        val name = fields[R.id.tilName].orEmpty()
        val patronymic = fields[R.id.tilPatronymic].orEmpty()
        // Birth date text becomes epoch milliseconds, so it can be compared directly with the
        // stored birthday.
        val birthday = fields[R.id.tilBirthDate].orEmpty().parseBirthDate()
        val number = fields[R.id.tilPassportNumber].orEmpty()

        // Nothing was changed, so there is nothing to save
        if (surname == passport.surname && name == passport.name && patronymic == passport.patronymic
            && birthday == passport.birthday && number == Passport.formatNumber(passport.number)) {
            viewState.close()
            return
        }

        // id, profileDocumentId and series come from the loaded passport, and only the five form
        // values are replaced.
        val modifiedPassport = Passport(
            passport.id, passport.profileDocumentId,
            surname, name, patronymic,
            birthday, number, passport.series
        )
        // The screen closes only when the edit completes.
        interact(editPassportUseCase, EditPassportUseCase.Params(modifiedPassport)) {
            onComplete { viewState.close() }
        }
    }

    /**
     * Parses day.month.year in the default time zone, so "05.03.1990" gives midnight of 5 March
     * 1990; a null parse result becomes 0.
     */
    private fun String.parseBirthDate(): Long {
        val format = SimpleDateFormat("dd.MM.yyyy", Locale("RU"))
        return format.parse(this)?.time ?: 0L
    }

    override fun onFirstViewAttach() {
        // Bundle.getLong yields 0 when the key is absent.
        val passportId = arguments.getLong("argument_id")
        val observable = database.passportDao().getById(passportId).map { Passport(it) }
        subscribeSingle(observable, object : BaseSuccessObserver<Passport>({ viewState }) {
            override fun onSuccess(passport: Passport) {
                this@ProfilePassportPresenter.viewState.showPassport(passport)
                // Until this runs, the lateinit passport is unset, and savePassport, showNumber or
                // deletePassport would throw UninitializedPropertyAccessException.
                this@ProfilePassportPresenter.passport = passport
            }
        })
    }

    fun validateAndSubmit(fields: Map<Int, String>) {
        // Field errors go to showDocumentTypes; savePassport runs only on the success callback.
        passportValidator.validate(fields, R.string.event_profile_edit_passport_screen,
            { fieldsErrors -> viewState.showDocumentTypes(fieldsErrors) }) { savePassport(fields) }
    }

    fun openEditForm() {
        viewState.hideKeyboard()
        viewState.showSuccess()
    }

    fun showNumber() {
        viewState.showMessage(passport.number)
    }

    fun deletePassport() {
        interact(deletePassportUseCase, LoadPassportUseCase.Params(passport.id)) {
            onComplete {
                analyticsManager.trackEvent(R.string.event_profile_passport_deleted)
                viewState.close()
            }
        }
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }
}
