/*
 * Presenter for viewing, editing and deleting one driver licence. On first attach it loads the
 * licence by the id in arguments and formats it for display. It keeps that copy in dl, which later
 * methods compare against or read the id from. onDataChanged flags unsaved edits, and saveDl
 * validates before editing. Save, delete and close all end with showSuccess.
 */
package ru.syredex.android.profile.dl

import android.os.Bundle
import app.profile2.DriverLicenseView
import app.util.DateUtils
import app.util.formatDocumentNumber
import driverlicense.DeleteDlUseCase
import driverlicense.EditDlUseCase
import driverlicense.GetDlUseCase
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.mvp.BasePresenter

class ProfileDlPresenter(
    private val getDlUseCase: GetDlUseCase,
    private val editDlUseCase: EditDlUseCase,
    private val deleteDlUseCase: DeleteDlUseCase
) : BasePresenter<DriverLicenseView>() {

    data class DlData(
        val number: String,
        val issueDate: String,
        val experienceStartDate: String,
        val name: String,
        val surname: String,
        val patronymic: String
    )

    /**
     * Set only when loading succeeds, and deleteDl, saveDl and showDlNumber read it unchecked, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dl: Dl
    /**
     * Must be assigned before the first view attach, which reads "argument_id" from it.
     */
    lateinit var arguments: Bundle

    /**
     * Converts to display form so that onDataChanged compares like with like against the form
     * text.
     */
    private fun Dl.formatDl(): Dl = this.copy(
        number = formatDocumentNumber(this.number),
        issueDate = formatDate(this.issueDate),
        experienceStartDate = formatDate(this.experienceStartDate)
    )

    fun onDataChanged(dlData: DlData) {
        // Ignores edits that arrive before the licence has loaded.
        if (!this::dl.isInitialized) return
        dlData.apply {
            val isDataChanged = number != dl.number ||
                issueDate != dl.issueDate ||
                experienceStartDate != dl.experienceStartDate ||
                name != dl.name ||
                surname != dl.surname ||
                patronymic != dl.patronymic
            // True if any of the six fields differs from the loaded copy.
            viewState.showProgress(isDataChanged)
        }
    }

    override fun onFirstViewAttach() {
        launchSingleWithParams(getDlUseCase, arguments.getLong("argument_id")) {
            onSuccess {
                dl = it.formatDl()
                viewState.showLicense(dl)
            }
        }
    }

    fun validateData(data: DlData): Boolean {
        // A 9-character number is flagged, and a 10-character one passes.
        val isNumberInvalid = data.number.length < 10
        // An empty date is not flagged; only a non-empty, invalid date is.
        val isIssueDateInvalid = DateUtils.isDateInvalid(data.issueDate) && data.issueDate.isNotEmpty()
        val isExperienceStartDateInvalid = DateUtils.isDateInvalid(data.experienceStartDate) && data.experienceStartDate.isNotEmpty()

        viewState.showFlags(isNumberInvalid, isIssueDateInvalid, isExperienceStartDateInvalid)
        // Returns true when something is invalid, so saveDl stops on true.
        return (isNumberInvalid || isIssueDateInvalid || isExperienceStartDateInvalid)
    }

    fun showCancelDialog() {
        viewState.showLicenseForm()
    }

    fun showDlNumber() {
        viewState.showError(dl.number)
    }

    fun closeScreen() {

        viewState.showSuccess()
    }

    fun deleteDl() {
        // Uses the id of the loaded licence.
        launchCompletableWithParams(deleteDlUseCase, dl.id) {
            onComplete {
                viewState.showSuccess()
            }
        }
    }

    fun saveDl(dlData: DlData) {
        if (validateData(dlData)) return

        launchCompletableWithParams(editDlUseCase,
            EditDlUseCase.Params(dlData, dl.id, dl.number, dl.isFinesLoaded)) {
            onComplete {
                viewState.showSuccess()
            }
        }
    }

    companion object {
        /**
         * Converts from "yyyy-MM-dd" to the "dd.MM.yyyy" display pattern.
         */
        private fun formatDate(date: String): String =
            DateUtils.reformatDate(date, "yyyy-MM-dd", "dd.MM.yyyy")
    }
}
