/*
 * Hosts the SNILS entry screen as a Moxy view: it binds the layout's views, masks the SNILS field
 * and forwards user actions to AddSnilsPresenter, which answers through the AddSnilsView methods
 * at the bottom. Submitting trims the three name fields and sends the SNILS text with a map keyed
 * by each TextInputLayout id. showValidationErrors uses those same ids to put messages back on the
 * fields. The isFromFenveNix flag travels in the arguments bundle, which both the presenter and
 * applyFenveNixMode read.
 */
package registration.view2

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.loading.LoadingDialog
import app.util.ChangeTrackingTextWatcher
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.hideKeyboardFromView
import app.util.setClickableSpanText
import app.util.setInputMask
import app.util.showToastMessage
import app.util.trimEditTextContent
import basefragment.BaseBackFragment
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.AboutDialog
import ru.syredex.android.taxes.add.snils.AddSnilsPresenter
import ru.rosinsurances.android.R

class AddSnilsFragment : BaseBackFragment(R.layout.fragment_add_snils), AddSnilsView {

    /**
     * Moxy creates this from the app component. The fragment's arguments, or an empty bundle when
     * none were set, are passed in so the presenter sees the same flag that applyFenveNixMode
     * reads.
     */
    private val presenter: AddSnilsPresenter by moxyPresenter {
        App.appComponent().addSnilsPresenter()
            .apply {
                setArguments(arguments ?: Bundle.EMPTY)
            }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var imageView: View
    private lateinit var titleView: View
    private lateinit var subtitleView: View
    private lateinit var snilsLayout: TextInputLayout
    private lateinit var snilsHelpIcon: ImageView
    private lateinit var surnameLayout: TextInputLayout
    private lateinit var nameLayout: TextInputLayout
    private lateinit var patronymicLayout: TextInputLayout
    private lateinit var acceptButton: AppCompatButton
    private lateinit var registrationLayout: View
    private lateinit var skipButton: AppCompatTextView
    private lateinit var offerText: AppCompatTextView

    companion object {

        private const val ARGUMENT_IS_FROM_TAX_DOCS = "argument_is_from_tax_docs"

        fun newInstance(isFromFenveNix: Boolean) =
            AddSnilsFragment()
                .apply {
                    // Read back by applyFenveNixMode and also handed to the presenter through the
                    // same arguments.
                    arguments = bundleOf(ARGUMENT_IS_FROM_TAX_DOCS to isFromFenveNix)
                }
    }

    /**
     * bindViews must run first because every listener and visibility change below reads the
     * lateinit fields, which throw if read before assignment.
     */
    override fun View.initViews() {
        bindViews(this)

        toolbar.setNavigationOnClickListener { onBackClick() }
        setupSnilsInput()
        snilsHelpIcon.setOnClickListener { onHelpClick() }
        acceptButton.setOnClickListener { onAcceptClick() }

        applyFenveNixMode()
        setupOffer()
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.app_toolbar)
        imageView = view.findViewById(R.id.ivImage)
        titleView = view.findViewById(R.id.tvTitle)
        subtitleView = view.findViewById(R.id.tvSubtitle)
        snilsLayout = view.findViewById(R.id.tilSnils)
        snilsHelpIcon = view.findViewById(R.id.ivSnilsHelp)
        surnameLayout = view.findViewById(R.id.tilSurname)
        nameLayout = view.findViewById(R.id.tilName)
        patronymicLayout = view.findViewById(R.id.tilPatronymic)
        acceptButton = view.findViewById(R.id.btnAccept)
        registrationLayout = view.findViewById(R.id.llRegistration)
        skipButton = view.findViewById(R.id.tvSkip)
        offerText = view.findViewById(R.id.tvOffer)
    }

    private fun setupSnilsInput() {
        // Eleven digits grouped 3-3-3 plus 2, with separators, give a formatted length of 14, the
        // minimum SnilsValidator.validate requires before checking the control sum.
        snilsLayout.setInputMask("[000]-[000]-[000] [00]")
        // Every text change is only reported to the presenter; the field's error is cleared not
        // here but through the view methods the presenter calls.
        snilsLayout.editText?.let { editText ->
            ChangeTrackingTextWatcher.addTextChangedListener(editText) { _, _, _, _ ->
                presenter.onSnilsErrorCleared()
            }
        }

        // Done on the keyboard in the last name field submits the same way as the accept button.
        // Returning true marks the action consumed, and other actions fall through to default
        // handling.
        patronymicLayout.editText?.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        submitForm()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * Trimming writes back into the name fields before they are read, so the presenter gets the
     * trimmed text and the user sees it too.
     */
    private fun submitForm() {
        surnameLayout.trimEditTextContent()
        nameLayout.trimEditTextContent()
        patronymicLayout.trimEditTextContent()

        // Names are keyed by their TextInputLayout ids, the same keys showValidationErrors later
        // resolves with findViewById.
        presenter.submitSnils(
            snilsLayout.getTextOrEmpty(),
            mapOf(
                surnameLayout.id to surnameLayout.getTextOrEmpty(),
                nameLayout.id to nameLayout.getTextOrEmpty(),
                patronymicLayout.id to patronymicLayout.getTextOrEmpty()
            )
        )
    }

    private fun applyFenveNixMode() {
        // Missing arguments give null, and the == true comparison turns that into false, leaving
        // the layout as inflated.
        val isFromFenveNix = arguments?.getBoolean(ARGUMENT_IS_FROM_TAX_DOCS, false) == true
        if (isFromFenveNix) {
            toolbar.visibility = View.GONE
            imageView.visibility = View.GONE
            titleView.visibility = View.GONE
            subtitleView.visibility = View.VISIBLE
        }
    }

    private fun setupOffer() {
        skipButton.setOnClickListener { onSkipClick() }

        // Only the span text is clickable. The click opens the offer document and is ignored when
        // the fragment has no activity.
        offerText.setClickableSpanText(
            getString(R.string.registration_offer_inn),
            getString(R.string.registration_offer_span),
            action = {
                activity?.let {
                    startActivity(
                        DocumentActivity.createIntent(
                            it,
                            getString(R.string.registration_offer_title),
                            DocumentPresenter.DocumentType.OFFER
                        )
                    )
                }
            }
        )
    }

    //region Listeners

    private fun onBackClick() {
        activity?.onBackPressed()
    }

    private fun onHelpClick() {
        presenter.onAboutClick()
    }

    private fun onAcceptClick() {
        submitForm()
    }

    /**
     * Posts a result under this key for a listener on the parent fragment manager; this fragment
     * itself neither navigates nor closes.
     */
    private fun onSkipClick() {
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf(
                "request_arg_child_skip_registration_click" to true
            )
        )
    }

    //endregion

    //region MvpView

    override fun showContent() {
        // The dialog lives in the child fragment manager, so show and dismiss must both use it for
        // dismiss to find the dialog.
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showAboutDialog() {
        AboutDialog.newInstance(AboutDialog.AboutType.SNILS)
            .show(parentFragmentManager, null)
    }

    override fun showSnilsError(@StringRes messageRes: Int) {
        snilsLayout.error = getString(messageRes)
    }

    /**
     * Starts MainActivity with the "tag_taxes" tag and the added number as an extra. Nothing
     * happens when the fragment has no context.
     */
    override fun openTaxesWithDocNumber(number: String) {
        context?.let { context ->
            val intent = MainActivity.createIntent(context, "tag_taxes").apply {
                putExtra("extra_added_doc_number", number)
            }
            startActivity(intent)
        }
    }

    override fun setRegistrationVisible(visible: Boolean) {
        registrationLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Needs both a context and the root view, so it does nothing before the view exists or after
     * it is destroyed.
     */
    override fun hideKeyboard() {
        context?.let { context ->
            view?.let { view ->
                context.hideKeyboardFromView(view)
            }
        }
    }

    override fun showError(payload: Bundle) {
        context?.let { context ->
            context.showToastMessage(payload.getErrorMessage(context))
        }
    }

    override fun clearSnilsError() {
        snilsLayout.error = null
    }

    /**
     * Each key is a layout id sent by submitForm. Ids not found in the current view are skipped,
     * and fields absent from the map keep any error they already show.
     */
    override fun showValidationErrors(validationResult: Map<Int, String>) {
        validationResult
            .forEach { (layoutId, message) ->
                view?.findViewById<TextInputLayout>(layoutId)?.error = message
            }
    }

    //endregion
}
