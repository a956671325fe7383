/*
 * Drives the editing screen for a Pts record by binding eight TextInputLayouts, reading them into
 * a PtsData snapshot and passing it to ProfilePtsPresenter, which answers through the PtsView
 * methods below. Every edit calls checkChanges, leaving a field calls validateData and the accept
 * button calls savePts. The number field uses the on-screen CustomKeyboardView instead of the
 * system keyboard, and a back press first closes that keyboard.
 */
package pts.view

import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.loading.LoadingDialog
import app.text.applyMask
import app.util.ChangeTrackingTextWatcher
import app.util.formatDocumentNumber
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.hideKeyboard
import app.util.removeMultiLineFlag
import app.util.setErrorState
import app.util.setInputMask
import app.util.setOnTextChanged
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import app.util.toPlainDecimalString
import basefragment.BaseBackFragment
import com.google.android.material.textfield.TextInputLayout
import keyboard.KeyboardHelper
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.transport.pts.ProfilePtsPresenter
import ru.rosinsurances.android.R

class PtsFragment :
    BaseBackFragment(R.layout.fragment_profile_pts),
    PtsView {

    companion object {
        /**
         * Pairs the display mask with the validation pattern for the number field; the regex
         * accepts two digits, a space, two characters that are digits or letters from the given
         * range, a space and six digits, 12 characters in all.
         */
        private val numberMasks = "00 \u0425\u0425 000000" to Regex("^\\d{2} [\\d\u0410-\u042f]{2} \\d{6}$")

        /**
         * transportId is always stored, while id may be null; both reach the presenter through the
         * arguments bundle under the keys shown.
         */
        fun newInstance(transportId: Long, id: Long?) = PtsFragment().apply {
            arguments = bundleOf("argument_id" to id, "argument_transport_id" to transportId)
        }
    }

    /**
     * Consumes every touch on the number field so the default EditText handling does not run;
     * requesting focus triggers handleNumberFocusing, and the custom keyboard is shown again even
     * when the field already had focus.
     */
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        if (!view.isFocused)
            view.requestFocus()

        keyboard.show()

        return true
    }

    /**
     * On focus, hides the system keyboard and loads the layout from R.xml.keyboard_cyrrilic into
     * the custom keyboard before showing it; on blur, hides it and validates the whole form, as
     * bindFieldListeners does for the other fields.
     */
    private fun handleNumberFocusing(number: EditText, v: View, hasFocus: Boolean) {
        if (hasFocus) {
            activity?.hideKeyboard()
            keyboard.keyboard = Keyboard(number.context, R.xml.keyboard_cyrrilic)
            keyboard.show()
        } else {
            keyboard.hide()
        }

        if (!hasFocus)
            presenter.validateData(formData)

    }

    private lateinit var toolbar: Toolbar

    private lateinit var numberLayout: TextInputLayout
    private lateinit var issueDateLayout: TextInputLayout
    private lateinit var engineModelLayout: TextInputLayout
    private lateinit var engineNumberLayout: TextInputLayout
    private lateinit var colorLayout: TextInputLayout
    private lateinit var engineVolumeLayout: TextInputLayout
    private lateinit var grossWeightLayout: TextInputLayout
    private lateinit var unladenWeightLayout: TextInputLayout

    /**
     * Must be assigned in initViews before the number field is set up, because that block reads
     * and writes its lettersDisable flag.
     */
    private lateinit var keyboard: CustomKeyboardView
    private lateinit var acceptButton: Button

    /**
     * The factory takes the presenter from App.component and gives it this fragment's arguments,
     * or Bundle.EMPTY when none were set, so it never receives a null bundle.
     */
    private val presenter: ProfilePtsPresenter by MoxyKtxDelegate(mvpDelegate, ProfilePtsPresenter::class.java.name + ".presenter") {
        App.component.profilePtsPresenter().apply { arguments = this@PtsFragment.arguments ?: Bundle.EMPTY }
    }

    /**
     * Returns true only when the custom keyboard was visible, so a back press while it is open
     * only hides it.
     */
    override fun shouldInterceptBack(): Boolean {
        val showing = keyboard.isVisible

        if (showing)
            keyboard.hide()

        return showing
    }

    private val formData
        get() = ProfilePtsPresenter.PtsData(
            number = numberLayout.getTextOrEmpty().formatDocumentNumber(),
            issueDate = issueDateLayout.getTextOrEmpty(),
            engineModel = engineModelLayout.getTextOrEmpty(),
            engineNumber = engineNumberLayout.getTextOrEmpty(),
            color = colorLayout.getTextOrEmpty(),
            engineVolume = engineVolumeLayout.getTextOrEmpty().toDoubleOrNull(),
            grossWeight = grossWeightLayout.getTextOrEmpty().toDoubleOrNull(),
            unladenWeight = unladenWeightLayout.getTextOrEmpty().toDoubleOrNull()
        )

    override fun View.initViews() {
        toolbar = findViewById(R.id.app_toolbar)
        toolbar.setNavigationOnClickListener { presenter.closeScreen() }

        keyboard = findViewById(R.id.keyboard)
        KeyboardHelper.bind(keyboard, activity)

        // The mask limits the issue date to two digits, a dot, two digits, a dot and four digits.
        issueDateLayout = findViewById<TextInputLayout>(R.id.tilIssueDate).apply {
            editText?.removeMultiLineFlag()
            setInputMask("[00].[00].[0000]")
            bindFieldListeners()
        }

        // Unlike the other fields, this one does not call bindFieldListeners, because its focus
        // listener is handleNumberFocusing and a second setOnFocusChangeListener would replace it;
        // only the text-change hook is added, through bindDocumentNumberChangeListener.
        numberLayout = findViewById<TextInputLayout>(R.id.tilNumber).apply {
            editText?.removeMultiLineFlag()
            editText?.let { number ->
                number.filters = arrayOf(InputFilter.AllCaps())

                number.applyMask(numberMasks)
                number.setOnFocusChangeListener { v, hasFocus -> handleNumberFocusing(number, v, hasFocus) }
                number.setOnTouchListener { v, event -> handleTouch(v, event) }

                // Seeds the letter lock from any text already present: with 0 or 1 characters
                // letters are off, with 2 to 4 they are on, and with 5 or more they are off again.
                val docNumberLength = number.text.length

                // Letters are only allowed while the series part of the number is being typed
                keyboard.lettersDisable = docNumberLength !in 2..4

                // Recomputes the lock on each edit from the three text pieces the watcher passes,
                // joined together; a joined length of 3 keeps letters on, and a length of 6 turns
                // them off.
                ChangeTrackingTextWatcher.addTextChangedListener(number) { before, _, textAdding, textAfter ->
                    val text = "$before$textAdding$textAfter"
                    keyboard.lettersDisable = text.length !in 2..4
                }
            }

            bindDocumentNumberChangeListener()
        }

        engineModelLayout = findViewById<TextInputLayout>(R.id.tilEngineModel).apply {
            editText?.removeMultiLineFlag()
            bindFieldListeners()
        }

        engineNumberLayout = findViewById<TextInputLayout>(R.id.tilEngineNumber).apply {
            editText?.removeMultiLineFlag()
            bindFieldListeners()
        }

        colorLayout = findViewById<TextInputLayout>(R.id.tilColor).apply {
            editText?.removeMultiLineFlag()
            bindFieldListeners()
        }

        engineVolumeLayout = findViewById<TextInputLayout>(R.id.tilEngineVolume).apply {
            editText?.removeMultiLineFlag()
            bindFieldListeners()
        }

        grossWeightLayout = findViewById<TextInputLayout>(R.id.tilGrossWeight).apply {
            editText?.removeMultiLineFlag()
            bindFieldListeners()
        }

        unladenWeightLayout = findViewById<TextInputLayout>(R.id.tilUnladenWeight).apply {
            editText?.removeMultiLineFlag()
            bindFieldListeners()
        }

        // The button only submits the current snapshot; savePts in the presenter decides what
        // happens next.
        acceptButton = findViewById<Button>(R.id.btnAccept).apply {
            setOnClickListener { presenter.savePts(formData) }
        }

    }

    /**
     * Writes each stored value into its field without the hint animation; the three numeric values
     * are first turned into text by toPlainDecimalString.
     */
    override fun fillForm(pts: Pts) {
        numberLayout.setTextWithoutHintAnimation(pts.number)
        issueDateLayout.setTextWithoutHintAnimation(pts.issueDate)
        engineModelLayout.setTextWithoutHintAnimation(pts.engineModel)
        engineNumberLayout.setTextWithoutHintAnimation(pts.engineNumber)
        colorLayout.setTextWithoutHintAnimation(pts.color)
        engineVolumeLayout.setTextWithoutHintAnimation(pts.engineVolume.toPlainDecimalString())
        grossWeightLayout.setTextWithoutHintAnimation(pts.grossWeight.toPlainDecimalString())
        unladenWeightLayout.setTextWithoutHintAnimation(pts.unladenWeight.toPlainDecimalString())
    }

    override fun close() {
        activity?.finish()
    }

    override fun showError(payload: Bundle) {
        context?.run { showToastMessage(payload.getErrorMessage(this)) }
    }

    /**
     * Each flag is forwarded unchanged to setErrorState on its layout; the engine model, engine
     * number and colour layouts are never touched here.
     */
    override fun setFieldsEnabled(isNumberEnabled: Boolean, isDateOfIssueEnabled: Boolean, isEngineVolumeEnabled: Boolean, isGrossMassEnabled: Boolean, isUnladenMassEnabled: Boolean) {
        numberLayout.setErrorState(isNumberEnabled)
        issueDateLayout.setErrorState(isDateOfIssueEnabled)
        engineVolumeLayout.setErrorState(isEngineVolumeEnabled)
        grossWeightLayout.setErrorState(isGrossMassEnabled)
        unladenWeightLayout.setErrorState(isUnladenMassEnabled)
    }

    override fun setAcceptVisible(isEnabled: Boolean) {
        acceptButton.isVisible = isEnabled
    }

    /**
     * Dismisses the LoadingDialog; when the fragment has no fragmentManager, neither this method
     * nor showLoading does anything.
     */
    override fun showContent() {
        fragmentManager?.run { LoadingDialog.dismiss(this) }
    }

    override fun showToast(text: Int) {
        context?.run { showToastMessage(getString(text)) }
    }

    override fun setAcceptText(textRes: Int) {
        acceptButton.setText(textRes)
    }

    override fun setTitle(titleRes: Int) {
        toolbar.title = getString(titleRes)
    }

    override fun showLoading() {
        fragmentManager?.run { LoadingDialog.show(this) }
    }

    /**
     * Adds the same text hook as bindFieldListeners but no focus listener, so the number field
     * keeps handleNumberFocusing.
     */
    private fun TextInputLayout.bindDocumentNumberChangeListener() = setOnTextChanged { _, _, _, _, _ -> presenter.checkChanges(formData) }

    /**
     * Every text change sends a full snapshot to checkChanges, and leaving the field sends one to
     * validateData.
     */
    private fun TextInputLayout.bindFieldListeners() {
        setOnTextChanged { _, _, _, _, _ -> presenter.checkChanges(formData) }
        editText?.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) presenter.validateData(formData) }
    }
}
