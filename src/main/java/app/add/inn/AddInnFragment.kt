/*
 * Screen where the user types an INN and submits it, with the presenter deciding the outcome and
 * calling back through FenveNixView. Input goes from the field's Done action or the accept button
 * into presenter.addInn, and each edit in between is reported to presenter.onCancel. The presenter
 * answers with field errors, loading state, navigation, or parent fragment results under one
 * shared request key. The binding exists only between onCreateView and onDestroyView, so every
 * requireBinding access must fall inside that window.
 */
package app.add.inn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.binding.AddInnBinding
import app.loading.LoadingDialog
import app.util.ChangeTrackingTextWatcher
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.hideKeyboardFromView
import app.util.setClickableSpanText
import app.util.showToastMessage
import basefragment.BaseBackFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.main.MainActivity
import ru.syredex.android.taxes.add.combo.AddFenveNixActivity
import ru.syredex.android.taxes.add.inn.AddInnPresenter
import ru.rosinsurances.android.R
import fenvenix.TabType

class AddInnFragment :
    BaseBackFragment(R.layout.fragment_add_inn), FenveNixView {

    companion object {

        /**
         * Creating the fragment any other way leaves arguments null, so the presenter gets
         * Bundle.EMPTY and setupFenveNixMode reads false.
         */
        fun newInstance(isFromFenveNix: Boolean) = AddInnFragment().apply {
            // The same bundle is read by setupFenveNixMode and passed to the presenter.
            arguments = bundleOf("argument_is_from_tax_docs" to isFromFenveNix)
        }
    }

    /**
     * moxyPresenter keeps the presenter across view recreation, so setArguments runs once when it
     * is first created, not for each new view.
     */
    private val presenter: AddInnPresenter by moxyPresenter {
        App.component().addInnPresenter().apply {

            setArguments(this@AddInnFragment.arguments ?: Bundle.EMPTY)
        }
    }

    private var binding: AddInnBinding? = null
    /**
     * Throws NullPointerException when read outside the onCreateView to onDestroyView window.
     */
    private val requireBinding: AddInnBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddInnBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun View.initViews() {
        requireBinding.appToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        setupInnWatcher()
        setupPassportHelpListener()
        setupHelpIcon()
        setupAcceptButton()
        setupFenveNixMode()
        setupRegistrationOffer()
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy; any later
        // requireBinding read would throw.
        binding = null
        super.onDestroyView()
    }

    override fun showError(errorData: Bundle) {
        // With no attached context the error is dropped without a message.
        context?.let { context ->
            context.showToastMessage(errorData.getErrorMessage(context))
        }
    }

    override fun showLoading() {
        // Shown on childFragmentManager, so the dialog belongs to this fragment; showContent
        // dismisses it through the same manager.
        LoadingDialog.show(childFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showErrorRes(messageRes: Int) {
        requireBinding.tilInn.error = getString(messageRes)
    }

    override fun clearError() {
        requireBinding.tilInn.error = null
    }

    override fun hideKeyboardView() {
        val context = context ?: return
        val view = view ?: return
        context.hideKeyboardFromView(view)
    }

    override fun showHelpDialog() {
        // Created without arguments, so InnHelpDialog falls back to showing the passport search
        // row; that row's click comes back through setupPassportHelpListener.
        InnHelpDialog().show(parentFragmentManager, null)
    }

    override fun acceptChildRegistration() {
        // Listeners on the parent tell the three results under request_key_tax_docs apart by which
        // boolean key the bundle carries; the other two are passport help and skip registration.
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf("request_arg_child_accept_click" to true),
        )
    }

    override fun openTaxesWithNumber(number: String) {
        // Returns without navigating when detached; otherwise opens the main activity on the taxes
        // tag with the added number as an extra.
        val context = context ?: return
        startActivity(
            MainActivity.createIntent(
                context = context,
                tag = "tag_taxes",
            ).apply {
                putExtra("extra_added_doc_number", number)
            }
        )
    }

    override fun openFenveNix() {
        val activity = activity ?: return
        startActivity(
            AddFenveNixActivity.createIntent(
                context = activity,
                tabType = TabType.PASSPORT,
            )
        )
        // Finishing after the start means going back from the new screen does not return to this
        // one.
        activity.finish()
    }

    override fun requestPassportHelp() {
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf("request_arg_help_open_passport" to true),
        )
    }

    override fun setRegistrationVisible(isVisible: Boolean) {
        requireBinding.llTaxRegistration.llRegistration.isVisible = isVisible
    }

    private fun setupInnWatcher() {
        // Each text change goes to presenter.onCancel with its details ignored; if the layout has
        // no edit text, neither listener is attached.
        requireBinding.tilInn.editText?.let { editText ->
            ChangeTrackingTextWatcher.addTextChangedListener(editText) { _, _, _, _ ->
                presenter.onCancel()
            }

            // Done submits exactly like the accept button; other actions return false and are left
            // to the default IME handling.
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.addInn(requireBinding.tilInn.getTextOrEmpty())
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun setupPassportHelpListener() {
        // Bound to this fragment's lifecycle, it receives the InnHelpDialog result because the
        // dialog is shown on this same parentFragmentManager.
        parentFragmentManager.setFragmentResultListener(
            "request_inn_key_help_open_passport",
            this,
        ) { key, bundle ->
            presenter.onFragmentResult(key, bundle)
        }
    }

    private fun setupHelpIcon() {
        requireBinding.ivInnHelp.setOnClickListener {
            presenter.onHelpClick()
        }
    }

    private fun setupAcceptButton() {
        requireBinding.btnAccept.setOnClickListener {
            presenter.addInn(requireBinding.tilInn.getTextOrEmpty())
        }
    }

    private fun setupFenveNixMode() {
        // Defaults to false, so absent arguments keep the full layout; when true the toolbar,
        // image and title are hidden and the subtitle is shown.
        if (arguments?.getBoolean(
                "argument_is_from_tax_docs",
                false,
            ) == true
        ) {
            requireBinding.apply {
                appToolbar.toolbar.isGone = true
                ivImage.isGone = true
                tvTitle.isGone = true
                tvSubtitle.isVisible = true
            }
        }
    }

    private fun setupRegistrationOffer() {
        // Skip bypasses the presenter and reports straight to the parent under the shared request
        // key.
        requireBinding.llTaxRegistration.btnSkip.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                "request_key_tax_docs",
                bundleOf("request_arg_child_skip_registration_click" to true),
            )
        }

        // Only the span substring inside the offer text is clickable; it opens the offer document
        // and does nothing when the fragment has no activity.
        requireBinding.llTaxRegistration.tvOffer.setClickableSpanText(
            plainText = getString(R.string.registration_offer_inn),
            clickableSubstring = getString(R.string.registration_offer_span),
            action = {
                activity?.let { activity ->
                    startActivity(
                        DocumentActivity.createIntent(
                            context = activity,
                            title = getString(R.string.registration_offer_title),
                            type = DocumentPresenter.DocumentType.OFFER,
                        )
                    )
                }
            }
        )
    }

}
