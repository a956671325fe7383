/*
 * Edits the driver licence held by the app. Six text fields are read into one
 * ProfileDlPresenter.DlData snapshot. It goes to the presenter on every edit, to validation each
 * time a field loses focus, and to saving from the accept button. The presenter answers through
 * the DriverLicenseView callbacks: it fills the fields, flags the number and date fields, shows
 * loading, toasts or a delete confirmation, and finishes the activity on success. The number field
 * is typed on an in-app keyboard view instead of the system one, and the back key closes that
 * keyboard first.
 */
package app.profile2

import android.annotation.SuppressLint
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import app.loading.LoadingDialog
import app.text.applyMask
import app.util.addTextChangedListener
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.hideKeyboard
import app.util.removeMultiLineFlag
import app.util.setErrorState
import app.util.setInputMask
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import basefragment.BaseBackFragment
import keyboard.KeyboardHelper
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.profile.AboutDialog
import ru.syredex.android.profile.dl.ProfileDlPresenter
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ProfileDlFragment : BaseBackFragment(R.layout.fragment_profile_dl), DriverLicenseView {

    /**
     * Created through moxyPresenter, which ties the presenter's lifetime to this fragment; the
     * fragment's arguments, or an empty bundle when none were set, are passed on before first use.
     */
    private val presenter by moxyPresenter {
        App.appComponent().profileDlPresenter().apply {
            arguments = this@ProfileDlFragment.arguments ?: Bundle.EMPTY
        }
    }

    /**
     * Used by the number field's listeners and by shouldInterceptBack; all these lateinit views
     * are assigned in setupView, so reading one before initViews runs throws.
     */
    private lateinit var keyboard: CustomKeyboardView
    private lateinit var number: TextInputLayout
    private lateinit var issueDate: TextInputLayout
    private lateinit var experienceStartDate: TextInputLayout
    private lateinit var name: TextInputLayout
    private lateinit var surname: TextInputLayout
    private lateinit var patronymic: TextInputLayout
    private lateinit var accept: View

    @SuppressLint("ClickableViewAccessibility")
    override fun View.initViews() = setupView(this)

    private fun setupView(view: View) {
        view.findViewById<Toolbar>(R.id.app_toolbar).apply {
            title = context.getString(R.string.profile_dl_title_edit)
            setNavigationOnClickListener { presenter.closeScreen() }
            inflateMenu(R.menu.menu_profile_edit)
            // The item id is ignored, so every menu item leads to showDlNumber; returning true
            // marks the click as handled.
            setOnMenuItemClickListener {
                presenter.showDlNumber()
                true
            }
        }
        keyboard = view.findViewById<CustomKeyboardView>(R.id.keyboard).apply {
            KeyboardHelper.bind(this, activity)
            // Inside apply the view's own keyboard property is found before the fragment field of
            // the same name, so this sets the view's key layout and leaves the lateinit field
            // alone.
            keyboard = Keyboard(view.context, R.xml.keyboard_cyrrilic)
        }
        number = view.findViewById<TextInputLayout>(R.id.tilNumber).apply {
            editText?.removeMultiLineFlag()
            // Each text change sends a new snapshot of all six fields, not just this one, so the
            // presenter always works on the whole form.
            addTextChangedListener { _, _, _, _ -> presenter.onDataChanged(readFormData()) }
            editText?.let {
                // Assigning a new array drops any filters set earlier; AllCaps upper-cases letters
                // as they are entered.
                it.filters = arrayOf(InputFilter.AllCaps())
                it.applyMask(NUMBER_PATTERN)
                // The number field uses the in-app keyboard instead of the system one
                it.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // The system keyboard is hidden first so it and the in-app keyboard are
                        // not on screen together.
                        activity?.hideKeyboard()
                        keyboard.show()
                    } else {
                        keyboard.hide()
                    }
                    if (!hasFocus) {
                        presenter.validateData(readFormData())
                    }
                }
                // Returning true consumes the touch, so the EditText's own touch handling does not
                // run; focus is therefore requested by hand, which fires the focus listener above.
                it.setOnTouchListener { _, _ ->
                    if (!it.isFocused) {
                        it.requestFocus()
                    }
                    // Back can hide the keyboard while the field keeps focus, so the next tap
                    // brings no focus change; this shows the keyboard again in that case.
                    if (keyboard.visibility != View.VISIBLE) {
                        keyboard.show()
                    }
                    true
                }
            }
        }
        issueDate = view.findViewById<TextInputLayout>(R.id.tilIssueDate).apply {
            editText?.removeMultiLineFlag()
            // Same mask string as the experience start date field; both are defined in the
            // companion object.
            setInputMask(ISSUE_MASK)
            addTextChangedListener { _, _, _, _ -> presenter.onDataChanged(readFormData()) }
            editText?.let {
                it.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        presenter.validateData(readFormData())
                    }
                }
            }
        }
        experienceStartDate = view.findViewById<TextInputLayout>(R.id.tilExperienceStartDate).apply {
            editText?.removeMultiLineFlag()
            setInputMask(START_MASK)
            addTextChangedListener { _, _, _, _ -> presenter.onDataChanged(readFormData()) }
            editText?.let {
                it.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        presenter.validateData(readFormData())
                    }
                }
            }
        }
        name = view.findViewById<TextInputLayout>(R.id.tilName).apply {
            editText?.removeMultiLineFlag()
            addTextChangedListener { _, _, _, _ -> presenter.onDataChanged(readFormData()) }
            editText?.let {
                it.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        presenter.validateData(readFormData())
                    }
                }
            }
        }
        surname = view.findViewById<TextInputLayout>(R.id.tilSurname).apply {
            editText?.removeMultiLineFlag()
            addTextChangedListener { _, _, _, _ -> presenter.onDataChanged(readFormData()) }
            editText?.let {
                it.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        presenter.validateData(readFormData())
                    }
                }
            }
        }
        patronymic = view.findViewById<TextInputLayout>(R.id.tilPatronymic).apply {
            editText?.removeMultiLineFlag()
            addTextChangedListener { _, _, _, _ -> presenter.onDataChanged(readFormData()) }
            editText?.let {
                it.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        presenter.validateData(readFormData())
                    }
                }
            }
        }
        view.findViewById<View>(R.id.ivDlAbout).setOnClickListener {
            presenter.showCancelDialog()
        }
        // The accept button sends the snapshot taken at the moment of the click to saveDl.
        accept = view.findViewById<View>(R.id.btnAccept).apply {
            setOnClickListener { presenter.saveDl(readFormData()) }
        }
    }

    /**
     * Called for the back key: while the in-app keyboard is visible it is hidden and true keeps
     * the screen open; otherwise false lets normal back handling go on.
     */
    override fun shouldInterceptBack(): Boolean {
        return if (keyboard.visibility == View.VISIBLE) {
            keyboard.hide()
            true
        } else {
            false
        }
    }

    override fun showProgress(show: Boolean) {
        accept.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Opens the licence about dialog only while a fragment manager is available; otherwise the
     * call does nothing.
     */
    override fun showLicenseForm() {
        fragmentManager?.let {
            AboutDialog.newInstance(AboutDialog.AboutType.DL).show(it, null)
        }
    }

    override fun showLicense(license: Dl) {
        number.setTextWithoutHintAnimation(license.number)
        issueDate.setTextWithoutHintAnimation(license.issueDate)
        experienceStartDate.setTextWithoutHintAnimation(license.experienceStartDate)
        name.setTextWithoutHintAnimation(license.name)
        surname.setTextWithoutHintAnimation(license.surname)
        patronymic.setTextWithoutHintAnimation(license.patronymic)
    }

    /**
     * Loading is shown and dismissed through the fragment manager; when there is none, both this
     * and showContent do nothing.
     */
    override fun showLoading() {
        fragmentManager?.let {
            LoadingDialog.show(it)
        }
    }

    override fun showContent() {
        fragmentManager?.let {
            LoadingDialog.dismiss(it)
        }
    }

    /**
     * Only the number and the two date fields carry error flags; the three name fields get no
     * error state from here.
     */
    override fun showFlags(isNumber: Boolean, isIssue: Boolean, isExperience: Boolean) {
        number.setErrorState(isNumber)
        issueDate.setErrorState(isIssue)
        experienceStartDate.setErrorState(isExperience)
    }

    /**
     * The toast text is taken from the payload bundle; nothing is shown when the fragment has no
     * context.
     */
    override fun showError(payload: Bundle) {
        context?.let {
            showToastMessage(
                context = it,
                msg = payload.getErrorMessage(it)
            )
        }
    }

    /**
     * Success closes the whole host activity, not just this fragment.
     */
    override fun showSuccess() {
        activity?.finish()
    }

    /**
     * Asks for confirmation, with the given text put into the message; only the yes button calls
     * deleteDl, while no just closes the dialog.
     */
    override fun showError(dl: String) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_dl_dialog_message, dl))
                .setPositiveButton(R.string.app_yes) { _, _ -> presenter.deleteDl() }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    /**
     * Reads all six fields at the moment of the call; every listener and the save button go
     * through here, so each snapshot holds the whole form.
     */
    private fun readFormData(): ProfileDlPresenter.DlData {
        return ProfileDlPresenter.DlData(
            number = number.getTextOrEmpty(),
            issueDate = issueDate.getTextOrEmpty(),
            experienceStartDate = experienceStartDate.getTextOrEmpty(),
            name = name.getTextOrEmpty(),
            surname = surname.getTextOrEmpty(),
            patronymic = patronymic.getTextOrEmpty()
        )
    }

    companion object {
        /**
         * Twelve positions: two, a space, two, a space, six. The paired regex wants two digits, a
         * space, two characters that are digits or letters from a fixed range, a space and six
         * digits, so "77 01 123456" matches and "77 01 12345" does not.
         */
        private const val NUMBER_MASK = "00 \u0425\u0425 000000"

        // Input mask of the licence number paired with the pattern a complete number must match
        private val NUMBER_PATTERN = NUMBER_MASK to Regex("^\\d{2} [\\d\u0410-\u042F]{2} \\d{6}$")

        private const val ISSUE_MASK = "[00].[00].[0000]"

        private const val START_MASK = "[00].[00].[0000]"

        /**
         * Stores the id under argument_id; the presenter delegate passes these arguments on when
         * it is created.
         */
        fun newInstance(id: Long): ProfileDlFragment {
            return ProfileDlFragment().apply {
                arguments = bundleOf(
                    "argument_id" to id
                )
            }
        }
    }
}
