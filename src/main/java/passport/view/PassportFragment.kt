/*
 * Shows a passport's fields in editable text inputs and passes user actions to a Moxy presenter,
 * which calls back through the PassportProfileView methods. The presenter is created lazily from
 * the component holder and receives the fragment's arguments, including the id stored by create.
 * After initViews binds the layout, the presenter fills the form with showPassport, toggles the
 * loading dialog with showLoading and showContent, and puts per-field errors keyed by view id
 * through showDocumentTypes. When showSuccess is called, the name fields are trimmed and all five
 * values go back to the presenter for validation.
 */
package passport.view

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.loading.LoadingDialog
import app.util.ChangeTrackingTextWatcher
import app.util.DateUtils
import app.util.addTextChangedListener
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.hideKeyboard
import app.util.hideKeyboardFromView
import app.util.removeMultiLineFlag
import app.util.setErrorState
import app.util.setInputMask
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import basefragment.BaseBackFragment
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.passport.ProfilePassportPresenter
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PassportFragment : BaseBackFragment(
    R.layout.fragment_profile_passport
), PassportProfileView {

    /**
     * Falls back to Bundle.EMPTY so the presenter always gets a bundle, even when the fragment was
     * built without create.
     */
    private val presenter: ProfilePassportPresenter by moxyPresenter {
        App.componentHolder()
            .profilePassportPresenter()
            .also { it.setArguments(arguments ?: Bundle.EMPTY) }
    }

    private lateinit var tilName: TextInputLayout
    private lateinit var tilSurname: TextInputLayout
    private lateinit var tilPatronymic: TextInputLayout
    private lateinit var tilBirthDate: TextInputLayout
    private lateinit var tilPassportNumber: TextInputLayout
    private lateinit var btnSave: AppCompatButton

    /**
     * bindViews must run first: setupInputs, setupValidation and the click listener read the
     * lateinit fields, and reading them before assignment throws
     * UninitializedPropertyAccessException.
     */
    override fun View.initViews() {
        bindViews(this)
        findViewById<Toolbar>(R.id.app_toolbar).apply {
            title = context.getString(R.string.profile_passport_title_edit)
            setNavigationOnClickListener { close() }
            inflateMenu(R.menu.menu_profile_edit)
            // Every menu item, whichever was tapped, calls showNumber, and returning true marks
            // the click as consumed.
            setOnMenuItemClickListener {
                presenter.showNumber()
                true
            }
        }
        setupInputs()
        setupValidation()
        // The button does not read the fields itself; it only asks the presenter to proceed.
        btnSave.setOnClickListener {
            presenter.openEditForm()
        }
    }

    override fun showPassport(passport: Passport) {
        setTextWithoutHintAnimation(tilSurname, passport.surname)
        setTextWithoutHintAnimation(tilName, passport.name)
        setTextWithoutHintAnimation(tilPatronymic, passport.patronymic)

        // Formats as day.month.year, so 5 March 1990 becomes "05.03.1990", the same shape as the
        // birth date mask set in setupInputs.
        val formattedBirthday = DateUtils.formatDate(passport.birthday, "dd.MM.yyyy")
        setTextWithoutHintAnimation(tilBirthDate, formattedBirthday)

        setTextWithoutHintAnimation(tilPassportNumber, passport.number)
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun close() {
        // Resolves to the top-level hideKeyboard(activity) helper, not this class's parameterless
        // override. The keyboard is hidden before the back press removes the screen.
        activity?.let { hideKeyboard(it) }
        activity?.onBackPressed()
    }

    override fun hideKeyboard() {
        val context = context ?: return
        view?.let { hideKeyboardFromView(context, it) }
    }

    override fun showError(payload: Bundle) {
        // Dismissing here ends a loading state started by showLoading, since an error path need
        // not pass through showContent.
        LoadingDialog.dismiss(childFragmentManager)
        context?.let { showToastMessage(it, payload.getErrorMessage(it)) }
    }

    /**
     * Asks for confirmation. Only the positive button calls deletePassport, and the negative
     * button has a null listener, so it just closes the dialog.
     */
    override fun showMessage(passportNumber: String) {
        val context = context ?: return
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.profile_dialog_title)
            .setMessage(getString(R.string.profile_passport_dialog_message, passportNumber))
            .setPositiveButton(R.string.app_yes) { _, _ ->
                presenter.deletePassport()
            }
            .setNegativeButton(R.string.app_no, null)
            .create()
            .show()
    }

    override fun showSuccess() {
        // Trims the name fields in place before reading them, so " Ivan " becomes "Ivan" both on
        // screen and in the submitted map. Birth date and number are sent as typed.
        trimInput(tilSurname)
        trimInput(tilName)
        trimInput(tilPatronymic)
        // Keys are the TextInputLayout view ids, the same keys showDocumentTypes later uses to
        // find the field for each error.
        mapOf(
            tilSurname.id to tilSurname.getTextOrEmpty(),
            tilName.id to tilName.getTextOrEmpty(),
            tilPatronymic.id to tilPatronymic.getTextOrEmpty(),
            tilBirthDate.id to tilBirthDate.getTextOrEmpty(),
            tilPassportNumber.id to tilPassportNumber.getTextOrEmpty()
        ).let { presenter.validateAndSubmit(it) }
    }

    override fun showDocumentTypes(validationResult: Map<Int, String>) {
        // Ids with no matching view, or a call made while the view is null, are skipped without
        // error.
        validationResult.forEach { (id, error) ->
            view?.findViewById<TextInputLayout>(id)?.error = error
        }
    }

    private fun trimInput(layout: TextInputLayout) {
        layout.editText?.let { editText ->
            val trimmedText = editText.text?.toString()?.trim()
            // When the text is null, the field is set to an empty string.
            editText.setText(trimmedText ?: "")
        }
    }

    private fun bindViews(view: View) {
        tilSurname = view.findViewById(R.id.tilSurname)
        tilName = view.findViewById(R.id.tilName)
        tilPatronymic = view.findViewById(R.id.tilPatronymic)
        tilBirthDate = view.findViewById(R.id.tilBirthDate)
        tilPassportNumber = view.findViewById(R.id.tilPassportNumber)
        btnSave = view.findViewById(R.id.btnSave)
    }

    private fun setupInputs() {
        tilSurname.editText?.removeMultiLineFlag()
        tilName.editText?.removeMultiLineFlag()
        tilPatronymic.editText?.removeMultiLineFlag()
        tilBirthDate.setInputMask("[00].[00].[0000]")
        tilPassportNumber.setInputMask("[0000] [000000]")
        // The Done key on the last field acts like the save button. Returning false for other
        // actions leaves them to default handling.
        tilPassportNumber.editText?.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.openEditForm()
                true
            } else {
                false
            }
        }
    }

    /**
     * Each watcher clears the field's error as soon as the user edits it, so errors shown by
     * showDocumentTypes disappear on typing.
     */
    private fun setupValidation() {
        tilSurname.addTextChangedListener { _, _, _, _ ->
            tilSurname.setErrorState(false)
        }
        tilName.addTextChangedListener { _, _, _, _ ->
            tilName.setErrorState(false)
        }
        tilPatronymic.addTextChangedListener { _, _, _, _ ->
            tilPatronymic.setErrorState(false)
        }
        tilBirthDate.setupDateField()
        tilPassportNumber.addTextChangedListener { _, _, _, _ ->
            tilPassportNumber.setErrorState(false)
        }
    }

    private fun TextInputLayout.setupDateField() {
        editText?.let { editText ->
            ChangeTrackingTextWatcher.addTextChangedListener(editText) { _, _, _, _ ->
                this@setupDateField.setErrorState(false)
            }
            // The earlier listener is captured and called after the hint update, so setting a new
            // listener does not drop its behaviour.
            val originalFocusListener = editText.onFocusChangeListener
            editText.setOnFocusChangeListener { view, hasFocus ->
                val editTextView = view as EditText
                // The date hint text shows only while the field has focus and is blanked when
                // focus leaves.
                val hint = if (hasFocus) getString(R.string.search_inn_date_hint) else ""
                editTextView.hint = hint
                originalFocusListener?.onFocusChange(view, hasFocus)
            }
            // Toggle focus once so the focus listener applies the initial hint state
            editText.requestFocus()
            editText.clearFocus()
        }
    }

    companion object {
        /**
         * Stores the id under "argument_id"; the presenter receives this bundle through
         * setArguments when it is created.
         */
        fun create(id: Long) = PassportFragment().apply {
            arguments = bundleOf("argument_id" to id)
        }
    }
}
