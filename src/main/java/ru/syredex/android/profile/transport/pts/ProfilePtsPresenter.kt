/*
 * Presenter for a screen that adds or edits a vehicle document (PTS) for a transport. When the
 * screen opens, it reads an id from arguments and decides between add mode and edit mode; in edit
 * mode it loads the record, reformats it for display and stores it. savePts runs validateData
 * first and then updates the stored record, or creates a new one if none is stored. checkChanges
 * compares form input with the stored record to show or hide the accept button.
 */
package ru.syredex.android.profile.transport.pts

import android.os.Bundle
import app.pts.CreatePts
import app.pts.GetPts
import app.pts.UpdatePts
import app.util.DateUtils
import app.util.formatDocumentNumber
import app.util.removeWhitespace
import moxy.InjectViewState
import pts.view.PtsView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Pts
import ru.rosinsurances.android.R

@InjectViewState
class ProfilePtsPresenter(
    private val getPtsUseCase: GetPts,
    private val addPtsUseCase: CreatePts,
    private val updatePtsUseCase: UpdatePts
) : BasePresenter<PtsView>() {

    /**
     * Stays null in add mode until a create succeeds; whether it is set decides between update and
     * create in savePts, and checkChanges does nothing while it is null.
     */
    private var pts: Pts? = null

    /**
     * Must be assigned before onFirstViewAttach or savePts's create branch reads it; reading a
     * lateinit property before assignment throws.
     */
    lateinit var arguments: Bundle

    override fun onFirstViewAttach() {
        // The -1 default marks a missing id and selects add mode.
        val id = arguments.getLong("argument_id", -1L)
        if (id == -1L) {
            viewState.setTitle(R.string.profile_pts_title_add)
            viewState.setAcceptText(R.string.profile_button_add)
        } else {
            interact(getPtsUseCase, id) {
                setOnSuccess { pts ->
                    val normalized = normalizePts(pts)
                    storePts(normalized)
                    viewState.fillForm(normalized)
                    // The accept button starts hidden and only reappears through checkChanges.
                    viewState.setAcceptVisible(false)
                    viewState.setTitle(R.string.profile_pts_title_edit)
                    viewState.setAcceptText(R.string.profile_button_save)
                }
            }
        }
    }

    private fun storePts(pts: Pts) {
        this.pts = pts
    }

    private fun normalizePts(pts: Pts) = pts.copy(
        number = pts.number.formatDocumentNumber(),
        issueDate = pts.issueDate.formatIssueDate()
    )

    /**
     * Turns a yyyy-MM-dd issue date into dd.MM.yyyy form via DateUtils.
     */
    private fun String.formatIssueDate() = DateUtils.reformatDate(this, "yyyy-MM-dd", "dd.MM.yyyy")

    // Reports field errors to the view; returns true if saving must be blocked
    fun validateData(data: PtsData): Boolean {
        // Each flag here is true when the field fails its check; a number of 9 characters is
        // flagged.
        val isValidNumber = data.number.length < 10
        // An empty date is never flagged, whatever isDateInvalid returns.
        val isValidDate = DateUtils.isDateInvalid(data.issueDate) && data.issueDate.isNotEmpty()
        // A null value is never flagged; 60000.0 lies outside 0.0..50000.0 and is flagged, 0.0 is
        // not.
        val isValidEngineVolume = data.engineVolume?.let { it !in 0.0..50000.0 } ?: false
        val isValidGrossWeight = data.grossWeight?.let { it !in 0.0..20000.0 } ?: false
        val isValidUnladenWeight = data.unladenWeight?.let { it !in 0.0..20000.0 } ?: false
        viewState.setFieldsEnabled(
            isValidNumber, isValidDate, isValidEngineVolume, isValidGrossWeight, isValidUnladenWeight
        )
        return isValidNumber ||
                isValidDate ||
                isValidEngineVolume ||
                isValidGrossWeight ||
                isValidUnladenWeight
    }

    fun savePts(data: PtsData) {
        // A true result from validateData stops the save before any use case runs.
        if (validateData(data)) return
        pts?.let { pts ->
            interact(updatePtsUseCase, UpdatePts.Params(pts.id, data)) {
                setOnSuccess { pts ->
                    storePts(pts)
                    viewState.showToast(R.string.profile_pts_updated)
                    viewState.close()
                }
            }
        } ?: run {
            // Falls back to -1 when no transport id was passed.
            val transportId = arguments.getLong("argument_transport_id", -1L)
            interact(addPtsUseCase, CreatePts.Params(transportId, data)) {
                setOnSuccess {
                    pts = it
                    viewState.showToast(R.string.profile_pts_added)
                    viewState.close()
                }
            }
        }
    }

    fun closeScreen() = viewState.close()

    /**
     * The number check is negated, so a number equal to the stored one counts as unchanged; every
     * other field counts as changed when it differs.
     */
    fun checkChanges(data: PtsData) {
        pts?.let { pts ->
            val numberEquals = pts.number == data.number
            val dateEquals = pts.issueDate != data.issueDate
            val modelEquals = pts.engineModel != data.engineModel
            val numberEngineEquals = pts.engineNumber != data.engineNumber
            val colorEquals = pts.color != data.color
            val engineVolumeEquals = pts.engineVolume != data.engineVolume
            val grossWeightEquals = pts.grossWeight != data.grossWeight
            val unladenWeightEquals = pts.unladenWeight != data.unladenWeight
            val isVisible = !numberEquals ||
                    dateEquals ||
                    modelEquals ||
                    numberEngineEquals ||
                    colorEquals ||
                    engineVolumeEquals ||
                    grossWeightEquals ||
                    unladenWeightEquals
            viewState.setAcceptVisible(isVisible)
        }
    }

    companion object

    data class PtsData(
        val number: String,
        val issueDate: String,
        val engineModel: String,
        val engineNumber: String,
        val color: String,
        val engineVolume: Double?,
        val grossWeight: Double?,
        val unladenWeight: Double?
    ) {
        /**
         * The number is sent with whitespace removed; the other strings go as they are.
         */
        fun toMap() = mutableMapOf<String, Any>(
            "ptsNumber" to number.removeWhitespace(),
            "issueDate" to issueDate,
            "engineModel" to engineModel,
            "engineNumber" to engineNumber,
            "color" to color
        ).apply {
            // Null measurements are left out of the map entirely rather than sent as null.
            engineVolume?.let { put("engineVolume", it) }
            grossWeight?.let { put("grossWeight", it) }
            unladenWeight?.let { put("unladenWeight", it) }
        }
    }
}
