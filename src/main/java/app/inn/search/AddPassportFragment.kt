/*
 * Shows a form for surname, name, patronymic, birth date and passport number, and reports the
 * outcome to the parent fragment or to other screens. initViews binds the views, sets up masks,
 * watchers and listeners, and hides the header when the tax-docs flag is set. A Moxy presenter,
 * built lazily from the app component, talks back through the StatusView methods.
 * checkPassportInputs hands it the trimmed values for validateFields, and showFieldErrors puts the
 * returned messages on the matching layouts. showRetry passes the current values to findInn. Skip
 * and accept results go to the parent through fragment results under one request key.
 */
package app.inn.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import basefragment.BaseBackFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.main.MainActivity
import ru.rosinsurances.android.R
import app.util.ChangeTrackingTextWatcher
import app.util.addTextChangedListener
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.hideKeyboardFromView
import app.util.removeMultiLineFlag
import app.util.setErrorState
import app.util.setInputMask
import app.util.setClickableSpanText
import app.util.showToastMessage
import app.loading.LoadingDialog

class AddPassportFragment : BaseBackFragment(R.layout.fragment_add_passport), StatusView {

    /**
     * The presenter is created on first access through Moxy's delegate. Before use, it receives
     * this fragment's arguments, or an empty Bundle when none were set.
     */
    private val presenter by moxyPresenter {
        App.appComponent().addPassportPresenter().apply {
            setArguments(this@AddPassportFragment.arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Every lateinit view below is assigned in bindViews; reading one before initViews has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: View
    private lateinit var ivImage: View
    private lateinit var tvTitle: View
    private lateinit var tvSubtitle: View
    private lateinit var tilSurname: TextInputLayout
    private lateinit var tilName: TextInputLayout
    private lateinit var tilPatronymic: TextInputLayout
    private lateinit var tilBirthDate: TextInputLayout
    private lateinit var tilPassportNumber: TextInputLayout
    private lateinit var btnAccept: AppCompatButton
    private lateinit var llRegistration: View
    private lateinit var tvSkip: AppCompatTextView
    private lateinit var tvOffer: AppCompatTextView

    override fun View.initViews() {
        // Must run first, since setupInputs, addTextWatchers and the listeners below all read the
        // lateinit fields.
        bindViews(this)
        findViewById<Toolbar>(R.id.app_toolbar).setNavigationOnClickListener { activity?.onBackPressed() }

        setupInputs()
        addTextWatchers()

        // Both this button and the Done key on the passport field go to presenter.clearForm().
        btnAccept.setOnClickListener { presenter.clearForm() }

        // The flag is set by newInstance. When it is true, the toolbar, image and title are hidden
        // and the subtitle is shown. A missing arguments Bundle counts as false.
        if (arguments?.getBoolean("argument_is_from_tax_docs", false) == true) {
            toolbar.visibility = View.GONE
            ivImage.visibility = View.GONE
            tvTitle.visibility = View.GONE
            tvSubtitle.visibility = View.VISIBLE
        }

        tvSkip.setOnClickListener {
            // The parent receives this under the same request key that showEmptyState uses; the
            // two cases are told apart by the boolean's name.
            parentFragmentManager.setFragmentResult(
                "request_key_tax_docs",
                bundleOf("request_arg_child_skip_registration_click" to true)
            )
        }

        val offerString = getString(R.string.registration_offer_inn)
        val spanString = getString(R.string.registration_offer_span)

        // Tapping the span opens DocumentActivity with the OFFER type; the lambda does nothing
        // once the fragment has no activity.
        tvOffer.setClickableSpanText(offerString, spanString) {
            activity?.also { activity ->
                DocumentActivity.createIntent(
                    activity,
                    getString(R.string.registration_offer_title),
                    DocumentPresenter.DocumentType.OFFER
                ).run(::startActivity)
            }
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden block takes no space in the layout.
        llRegistration.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun clearErrors() {
        // Only hides the soft keyboard; nothing runs when the fragment has no context or no view.
        context?.run { view?.let { hideKeyboardFromView(it) } }
    }

    override fun showError(payload: Bundle) {
        // The message text is resolved from the payload with the current context; nothing is shown
        // once the fragment is detached.
        context?.run { showToastMessage(payload.getErrorMessage(this)) }
    }

    override fun showEmptyState() {
        // Reports the accept-click flag to the parent under the tax-docs request key.
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf("request_arg_child_accept_click" to true)
        )
    }

    override fun checkPassportInputs() {
        // Trim the name fields before they are validated
        tilSurname.editText?.setText(tilSurname.editText?.text?.toString()?.trim() ?: "")
        tilName.editText?.setText(tilName.editText?.text?.toString()?.trim() ?: "")
        tilPatronymic.editText?.setText(tilPatronymic.editText?.text?.toString()?.trim() ?: "")

        // Keys are the layouts' view ids, so errors returned per field can be mapped back by
        // showFieldErrors. Only the three name fields were trimmed above; birth date and passport
        // number go as they are.
        val fields = mapOf(
            tilSurname.id to tilSurname.getTextOrEmpty(),
            tilName.id to tilName.getTextOrEmpty(),
            tilPatronymic.id to tilPatronymic.getTextOrEmpty(),
            tilBirthDate.id to tilBirthDate.getTextOrEmpty(),
            tilPassportNumber.id to tilPassportNumber.getTextOrEmpty()
        )
        presenter.validateFields(fields)
    }

    override fun showFieldErrors(validationResult: Map<Int, String>) {
        // Keys are the TextInputLayout view ids that checkPassportInputs passes to validateFields. An id
        // not found in the current view is skipped, and an error is never cleared here.
        validationResult.forEach { (key, value) -> view?.findViewById<TextInputLayout>(key)?.error = value }
    }

    /**
     * Reads the fields as they stand now. The name fields are trimmed only when checkPassportInputs runs.
     */
    override fun showRetry() {
        presenter.findInn(
            tilSurname.getTextOrEmpty(),
            tilName.getTextOrEmpty(),
            tilPatronymic.getTextOrEmpty(),
            tilBirthDate.getTextOrEmpty(),
            tilPassportNumber.getTextOrEmpty()
        )
    }

    override fun showLoading() {
        // Shown in the child fragment manager, so showContent must dismiss it through the same
        // manager.
        LoadingDialog.show(childFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showError(number: String) {
        context?.run {
            // Opens MainActivity created with "tag_taxes" and passes number as
            // "extra_added_doc_number"; skipped when the fragment has no context.
            MainActivity.createIntent(this, "tag_taxes").also {
                it.putExtra("extra_added_doc_number", number)
            }.run(::startActivity)
        }
    }

    private fun bindViews(view: View) {
        // Each id must resolve in the inflated layout, or assigning null to the non-null lateinit
        // field fails.
        toolbar = view.findViewById(R.id.app_toolbar)
        ivImage = view.findViewById(R.id.ivImage)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvSubtitle = view.findViewById(R.id.tvSubtitle)
        tilSurname = view.findViewById(R.id.tilSurname)
        tilName = view.findViewById(R.id.tilName)
        tilPatronymic = view.findViewById(R.id.tilPatronymic)
        tilBirthDate = view.findViewById(R.id.tilBirthDate)
        tilPassportNumber = view.findViewById(R.id.tilPassportNumber)
        btnAccept = view.findViewById(R.id.btnAccept)
        llRegistration = view.findViewById(R.id.llRegistration)
        tvSkip = view.findViewById(R.id.tvSkip)
        tvOffer = view.findViewById(R.id.tvOffer)
    }

    private fun setupInputs() {
        // Only the three name inputs get this; the date and number fields get input masks instead.
        tilSurname.run { editText?.removeMultiLineFlag() }
        tilName.run { editText?.removeMultiLineFlag() }
        tilPatronymic.run { editText?.removeMultiLineFlag() }

        // Each bracketed group in a mask holds digits, so a birth date reads like 05.11.1990 and a
        // passport number like 1234 567890.
        tilBirthDate.setInputMask("[00].[00].[0000]")
        tilPassportNumber.setInputMask("[0000] [000000]")

        tilPassportNumber.editText?.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                presenter.clearForm()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun addTextWatchers() {
        // Editing a field clears that field's error state, so an error from showFieldErrors lasts
        // until the user types in it.
        tilSurname.addTextChangedListener { _, _, _, _ -> tilSurname.setErrorState(false) }
        tilName.addTextChangedListener { _, _, _, _ -> tilName.setErrorState(false) }
        tilPatronymic.addTextChangedListener { _, _, _, _ -> tilPatronymic.setErrorState(false) }
        // The birth date field gets the same error clearing plus a focus-driven hint, both set up
        // in setupHintBehavior.
        tilBirthDate.setupHintBehavior()
        tilPassportNumber.addTextChangedListener { _, _, _, _ -> tilPassportNumber.setErrorState(false) }
    }

    private fun TextInputLayout.setupHintBehavior() {
        editText?.run {
            // Registered on the inner EditText through ChangeTrackingTextWatcher, rather than the
            // layout helper used for the other fields.
            ChangeTrackingTextWatcher.addTextChangedListener(this) { _, _, _, _ ->
                this@setupHintBehavior.setErrorState(false)
            }
            // The listener already set is kept and called after the hint update, so replacing it
            // below does not drop earlier focus handling.
            val initialOnFocusListener = onFocusChangeListener

            this.setOnFocusChangeListener { v, hasFocus ->
                (v as EditText).hint = if (hasFocus) getString(R.string.search_inn_date_hint) else ""
                initialOnFocusListener?.onFocusChange(v, hasFocus)
            }

            // Runs the focus listener once so the hint starts out empty
            requestFocus()
            clearFocus()
        }
    }

    companion object {
        /**
         * The flag is stored under the key initViews reads; a fragment built without this factory
         * behaves as if it were false.
         */
        fun newInstance(isFromFenveNix: Boolean): AddPassportFragment {
            return AddPassportFragment().apply {
                arguments = bundleOf("argument_is_from_tax_docs" to isFromFenveNix)
            }
        }
    }
}
