/*
 * Drives a screen that either adds a new Dc for a transport or edits an existing one, picking the
 * mode from the "argument_id" entry in arguments. In edit mode the loaded card is kept in dc, with
 * its issue date reformatted for display. Both save and onDataChanged read dc: save updates when
 * dc is set and creates a card otherwise, and onDataChanged shows the accept button only when the
 * fields differ from it. arguments must be assigned before the first view attach, because
 * onFirstViewAttach reads it.
 */
package ru.syredex.android.profile.transport.dc

import android.os.Bundle
import dc.usecase.CreateDcUseCase
import dc.usecase.GetDcUseCase
import dc.usecase.UpdateDcUseCase
import app.profile.ProfileDcView
import moxy.InjectViewState
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Dc
import ru.rosinsurances.android.R
import app.util.DateUtils

@InjectViewState
class ProfileDcPresenter(
    private val getDcUseCase: GetDcUseCase,
    private val updateDcUseCase: UpdateDcUseCase,
    private val addDcUseCase: CreateDcUseCase
) : BasePresenter<ProfileDcView>() {

    /**
     * Null until a load or save succeeds; while null, save creates rather than updates and
     * onDataChanged does nothing.
     */
    private var dc: Dc? = null

    lateinit var arguments: Bundle

    override fun onFirstViewAttach() {
        // -1 is the default when no id was passed, and it selects add mode.
        val id = arguments.getLong("argument_id", -1L)
        if (id == -1L) {
            viewState.setTitle(R.string.profile_dc_title_add)
            viewState.setAcceptButtonText(R.string.profile_button_add)
        } else {
            interact(getDcUseCase, id) {
                onSuccess {
                    val card = it.withFormattedIssueDate()
                    dc = card
                    viewState.fillCardFields(card)
                    // Hidden after loading and shown again only by onDataChanged once a field
                    // differs.
                    viewState.setAcceptButtonVisible(false)
                    viewState.setTitle(R.string.profile_dc_title_edit)
                    viewState.setAcceptButtonText(R.string.profile_button_save)
                }
            }
        }
    }

    fun save(dcData: DcData) {
        // validate returns true on rejection, so save stops before any use case runs.
        if (validate(dcData)) return

        dc?.let {
            interact(updateDcUseCase, UpdateDcUseCase.Params(it.id, dcData.number, dcData.issueDate)) {
                onSuccess { card: Dc ->
                    dc = card
                    viewState.showMessage(R.string.profile_dc_updated)
                    viewState.goBack()
                }
            }
        } ?: run {
            // In add mode the owning transport id comes from arguments, with -1 if the key is
            // absent.
            val transportId = arguments.getLong("argument_transport_id", -1L)
            interact(addDcUseCase, CreateDcUseCase.Params(transportId, dcData.number, dcData.issueDate)) {
                onSuccess { card: Dc ->
                    dc = card
                    viewState.showMessage(R.string.profile_dc_added)
                    viewState.goBack()
                }
            }
        }
    }

    fun close() = viewState.goBack()

    fun onDataChanged(dcData: DcData) {
        dc?.let { driver ->
            val numberEdited = dcData.number != driver.number
            // dc holds the display-formatted date, so the view's date is compared in dd.MM.yyyy
            // form; a stored "2020-03-05" is compared as "05.03.2020".
            val issueDataEdited = dcData.issueDate != driver.issueDate

            viewState.setAcceptButtonVisible(numberEdited || issueDataEdited)
        }
    }

    // Passes the field flags to the view; returns true if the entered data is rejected.
    private fun validate(dcData: DcData): Boolean {
        // Only numbers of exactly 15 or 21 characters pass; a 16-character entry is rejected.
        val numberValid = dcData.number.length == 21 || dcData.number.length == 15
        val issueDateValid = DateUtils.isDateInvalid(dcData.issueDate)

        viewState.setFieldsEnabled(!numberValid, issueDateValid)

        return !numberValid || issueDateValid
    }

    /**
     * Converts the issue date from yyyy-MM-dd to dd.MM.yyyy; the data class copy keeps all other
     * fields unchanged.
     */
    private fun Dc.withFormattedIssueDate(): Dc {
        val displayDate = issueDate.toDisplayDate()
        return copy(issueDate = displayDate)
    }

    private fun String.toDisplayDate() =
        DateUtils.reformatDate(this, "yyyy-MM-dd", "dd.MM.yyyy")

    data class DcData(
        val number: String,
        val issueDate: String
    )

    companion object
}
