/*
 * Implements the screen for editing a profile's SNILS number together with surname, name and
 * patronymic. Moxy creates and keeps the presenter, and the fragment's arguments are passed to it.
 * User input is gathered in submitForm and sent to the presenter. The presenter then drives the
 * screen back through the SnilsView callbacks: loading, errors, filled-in data, dialogs and
 * navigation.
 */
package app.profile.snils

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.loading.LoadingDialog
import app.util.ChangeTrackingTextWatcher
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.hideKeyboard
import app.util.hideKeyboardFromView
import app.util.setInputMask
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import app.util.trimEditTextContent
import basefragment.BaseBackFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.AboutDialog
import ru.syredex.android.profile.entities.Snils
import ru.syredex.android.profile.snils.ProfileSnilsPresenter
import ru.rosinsurances.android.R

class SnilsFragment : BaseBackFragment(R.layout.fragment_profile_snils), SnilsView {

    /**
     * The presenter is created lazily by Moxy. It always gets a non-null Bundle: the fragment
     * arguments, or Bundle.EMPTY when none were set.
     */
    private val presenter: ProfileSnilsPresenter by moxyPresenter {
        App.appComponent.profileSnilsPresenter().also { it.setArguments(arguments ?: Bundle.EMPTY) }
    }

    companion object {

        fun newInstance(userProfileId: Long): SnilsFragment {
            return SnilsFragment().apply {
                // The profile id is stored under "argument_id", and the presenter receives this
                // bundle through setArguments.
                arguments = bundleOf("argument_id" to userProfileId)
            }
        }
    }

    private lateinit var snilsLayout: TextInputLayout
    private lateinit var snilsHelpIcon: View
    private lateinit var surnameLayout: TextInputLayout
    private lateinit var nameLayout: TextInputLayout
    private lateinit var patronymicLayout: TextInputLayout
    private lateinit var saveButton: AppCompatButton

    override fun View.initViews() {
        // Must run first, because setupInputs and the listener setup below read the lateinit view
        // fields and would throw if these were not yet assigned.
        bindViews(this)

        findViewById<Toolbar>(R.id.app_toolbar).apply {
            title = context.getString(R.string.profile_snils_title_edit)
            setNavigationOnClickListener(::onNavigationClick)
            inflateMenu(R.menu.menu_profile_edit)
            setOnMenuItemClickListener(::onMenuItemClick)
        }

        setupInputs()

        snilsHelpIcon.setOnClickListener(::onHelpClick)
        saveButton.setOnClickListener(::onSaveClick)
    }

    // Public

    override fun showContent() {
        // showContent and showError both dismiss the dialog that showLoading put into
        // childFragmentManager.
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showAboutDialog() {
        AboutDialog.newInstance(AboutDialog.AboutType.SNILS)
                .show(parentFragmentManager, null)
    }

    override fun showSnilsError(errorRes: Int) {
        snilsLayout.error = getString(errorRes)
    }

    override fun clearSnilsError() {
        snilsLayout.error = null
    }

    override fun showValidationErrors(failedValidations: Map<Int, String>) {
        // Keys are TextInputLayout view ids, as built in submitForm. An id not found in the
        // current view, or a missing view, is skipped by the safe calls. This only sets errors and
        // never clears the others.
        failedValidations.forEach { (editTextRes, error) ->
            view?.findViewById<TextInputLayout>(editTextRes)?.error = error
        }
    }

    override fun showSnils(snils: Snils) {
        setTextWithoutHintAnimation(snilsLayout, snils.number)

        // The number is always written, while a null name part leaves its field as it was.
        snils.surname?.let { setTextWithoutHintAnimation(surnameLayout, it) }
        snils.name?.let { setTextWithoutHintAnimation(nameLayout, it) }
        snils.patronymic?.let { setTextWithoutHintAnimation(patronymicLayout, it) }
    }

    override fun goBack() {
        activity?.let { hideKeyboard(it) }
        activity?.onBackPressed()
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun hideKeyboard() {
        // The lambda parameter is the fragment's context, not necessarily an activity.
        context?.let { activity ->
            view?.let { hideKeyboardFromView(activity, it) }
        }
    }

    override fun showError(payload: Bundle) {
        LoadingDialog.dismiss(childFragmentManager)
        context?.let { showToastMessage(it, payload.getErrorMessage(it)) }
    }

    override fun showSnilsConfirmDialog(snilsNumber: String) {
        context?.let { context ->
            AlertDialogBuilder(context)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_snils_dialog_message, snilsNumber))
                .setPositiveButton(R.string.app_yes) { _, _ -> presenter.deleteSnils() }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }
    // Private

    private fun bindViews(view: View) {
        snilsLayout = view.findViewById(R.id.tilSnils)
        snilsHelpIcon = view.findViewById(R.id.ivSnilsHelp)
        surnameLayout = view.findViewById(R.id.tilSurname)
        nameLayout = view.findViewById(R.id.tilName)
        patronymicLayout = view.findViewById(R.id.tilPatronymic)
        saveButton = view.findViewById(R.id.btnSave)
    }

    private fun setupInputs() {
        // The mask takes three groups of three digits joined by hyphens, then a space and two
        // digits.
        snilsLayout.setInputMask("[000]-[000]-[000] [00]")
        snilsLayout.editText?.let {
            // Every edit of the SNILS text calls presenter.resetForm().
            ChangeTrackingTextWatcher.addTextChangedListener(it) { _, _, _, _ -> presenter.resetForm() }
        }
        patronymicLayout.editText?.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE

            // Returning true consumes the Done action, so it is not handled again. Any other
            // action returns false and keeps its default handling.
            setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitForm()
                    return@setOnEditorActionListener true
                }

                return@setOnEditorActionListener false
            }
        }
    }

    private fun submitForm() {
        // The name fields are trimmed in place before reading, so surrounding spaces are not
        // submitted. The SNILS field is read without trimming.
        surnameLayout.trimEditTextContent()
        nameLayout.trimEditTextContent()
        patronymicLayout.trimEditTextContent()

        // Keying by layout id means the same ids come back in showValidationErrors, which sets the
        // error on the matching field.
        presenter.validateAndSubmit(snilsLayout.getTextOrEmpty(), mapOf(
            surnameLayout.id to surnameLayout.getTextOrEmpty(),
            nameLayout.id to nameLayout.getTextOrEmpty(),
            patronymicLayout.id to patronymicLayout.getTextOrEmpty()
        ))
    }

    // Click Listeners

    private fun onNavigationClick(view: View) {
        goBack()
    }

    /**
     * Any menu item, whatever its id, calls presenter.showNumber(), and returning true marks it
     * handled.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        presenter.showNumber()
        return true
    }

    private fun onHelpClick(view: View) {
        presenter.openEditForm()
    }

    /**
     * The Save button and the keyboard Done action on the patronymic field both go through
     * submitForm.
     */
    private fun onSaveClick(view: View) {
        submitForm()
    }
}
