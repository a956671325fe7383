/*
 * Shows an editable form for one Inn record and forwards each user action to ProfileInnPresenter,
 * which answers through the ProfileInnView methods. The presenter comes from the Moxy delegate and
 * receives the fragment's arguments, which carry the record id set by newInstance. initViews binds
 * the views, then sets up the toolbar and fields; edits report the whole form to onDataChanged,
 * losing focus triggers validate, and Save or the keyboard Done action triggers saveInn. Deletion
 * asks for confirmation in a dialog before presenter.deleteInn runs.
 */
package app.inn.view

import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.loading.LoadingDialog
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.hideKeyboard
import app.util.removeMultiLineFlag
import app.util.setErrorState
import app.util.setOnTextChanged
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import basefragment.BaseBackFragment
import com.google.android.material.textfield.TextInputLayout
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.profile.AboutDialog
import ru.syredex.android.profile.inn.ProfileInnPresenter
import ru.rosinsurances.android.R
import moxy.ktx.MoxyKtxDelegate

class ProfileInnFragment : BaseBackFragment(R.layout.fragment_profile_inn), ProfileInnView {
    companion object {

        /**
         * Stores the id under argument_id in the arguments that are later handed to the presenter.
         */
        fun newInstance(id: Long) = ProfileInnFragment().apply {
            arguments = bundleOf("argument_id" to id)
        }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var tilNumber: TextInputLayout
    private lateinit var tilName: TextInputLayout
    private lateinit var tilSurname: TextInputLayout
    private lateinit var tilPatronymic: TextInputLayout
    private lateinit var ivInnAbout: View
    private lateinit var bbSave: View

    /**
     * The factory passes this fragment's arguments, or Bundle.EMPTY when none were set, so the
     * presenter never gets a null bundle.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate, "${ProfileInnPresenter::class.java.name}.presenter"
    ) {
        App.activityComponent.provideInnPresenter().apply {
            arguments = this@ProfileInnFragment.arguments ?: Bundle.EMPTY
        }
    }
    private val presenter: ProfileInnPresenter by presenterDelegate

    private fun bindViews(view: View) = with(view) {
        toolbar = findViewById(R.id.app_toolbar)
        tilNumber = findViewById(R.id.tilNumber)
        tilName = findViewById(R.id.tilName)
        tilSurname = findViewById(R.id.tilSurname)
        tilPatronymic = findViewById(R.id.tilPatronymic)
        ivInnAbout = findViewById(R.id.ivInnAbout)
        bbSave = findViewById(R.id.bbSave)
    }

    /**
     * Snapshots all four fields on each call, so every callback reports the current full form
     * rather than only the field that changed.
     */
    private fun getInnData(): ProfileInnPresenter.InnData {

        return ProfileInnPresenter.InnData(
            number = tilNumber.getTextOrEmpty(),
            name = tilName.getTextOrEmpty(),
            surname = tilSurname.getTextOrEmpty(),
            patronymic = tilPatronymic.getTextOrEmpty()
        )
    }

    /**
     * Every text change sends the whole form to onDataChanged; validation runs only when the field
     * loses focus, not while typing.
     */
    private fun initEditText(editText: TextInputLayout) {
        editText.setOnTextChanged { _, _, _, _, _ ->
            presenter.onDataChanged(getInnData())
        }
        editText.editText?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) presenter.validate(getInnData())
        }

    }

    /**
     * Only the patronymic field gets the Done action; pressing Done there saves just as the Save
     * button does.
     */
    private fun setupFields() {
        tilNumber.editText?.removeMultiLineFlag()
        initEditText(tilNumber)

        tilName.editText?.removeMultiLineFlag()
        initEditText(tilName)

        tilSurname.editText?.removeMultiLineFlag()
        initEditText(tilSurname)

        initEditText(tilPatronymic)
        // Returns true only for Done, consuming it; any other action returns false so its default
        // handling goes on.
        val listener = TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.saveInn(getInnData())
                return@OnEditorActionListener true
            }
            false
        }
        tilPatronymic.editText?.removeMultiLineFlag()
        tilPatronymic.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
        tilPatronymic.editText?.setOnEditorActionListener(listener)
    }

    private fun setupToolbar() {
        toolbar.title = toolbar.context.getString(R.string.profile_inn_title_edit)
        toolbar.setNavigationOnClickListener {
            presenter.onCloseClick()
        }
        toolbar.inflateMenu(R.menu.menu_profile_edit)
        // Every menu item triggers copying the number, whichever item was tapped.
        toolbar.setOnMenuItemClickListener {
            presenter.onCopyNumberClick()
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * Hides the keyboard before going back so it does not stay open over the previous screen.
     */
    override fun goBack() {
        activity?.hideKeyboard()
        activity?.onBackPressed()
    }

    /**
     * Each flag goes to setErrorState on its own field, in the order number, name, surname,
     * patronymic.
     */
    override fun setFieldsEnabled(
        isNumberEnabled: Boolean,
        isNameEnabled: Boolean,
        isSurnameEnabled: Boolean,
        isPatronymicEnabled: Boolean
    ) {
        tilNumber.setErrorState(isNumberEnabled)
        tilName.setErrorState(isNameEnabled)
        tilSurname.setErrorState(isSurnameEnabled)
        tilPatronymic.setErrorState(isPatronymicEnabled)
    }

    /**
     * Binding must come first: toolbar and field setup read the lateinit views, which throw if
     * used before bindViews.
     */
    override fun View.initViews() {
        bindViews(this)
        setupToolbar()
        setupFields()

        ivInnAbout.setOnClickListener { presenter.onEditClick() }
        bbSave.setOnClickListener { presenter.saveInn(getInnData()) }
    }

    /**
     * Does nothing when the fragment has no context.
     */
    override fun showError(payload: Bundle) {
        context?.let {
            showToastMessage(it, getErrorMessage(payload, it))
        }
    }

    override fun showAbout() {
        // Skipped when the fragment has no FragmentManager.
        fragmentManager?.let { AboutDialog.newInstance(AboutDialog.AboutType.INN).show(it, null) }
    }

    override fun showInn(inn: Inn) {
        tilNumber.setTextWithoutHintAnimation(inn.number)
        tilName.setTextWithoutHintAnimation(inn.name)
        tilSurname.setTextWithoutHintAnimation(inn.surname)
        tilPatronymic.setTextWithoutHintAnimation(inn.patronymic)
    }

    override fun showContent() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    override fun showLoading() {
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    /**
     * The number appears in the message; only the Yes button deletes, while No just closes the
     * dialog.
     */
    override fun showInnDialog(inn: String) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_inn_dialog_message, inn))
                .setPositiveButton(R.string.app_yes) { _, _ ->
                    presenter.deleteInn()
                }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button frees its layout space.
     */
    override fun setSaveButtonVisible(isVisible: Boolean) {
        bbSave.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
