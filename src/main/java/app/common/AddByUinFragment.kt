/*
 * Screen for entering a uin by hand or by QR scan, acting as the view for AddByUinPresenter.
 * initViews binds the widgets and sends text length, the keyboard Done action, button taps and
 * scan taps to the presenter. The override methods turn presenter commands into UI changes:
 * loaders, field errors, toasts, result codes and new screens. Moxy creates the presenter lazily
 * and hands it the fragment arguments first, so the flag from newInstance reaches it. Camera
 * permission and QR scanning go through two result launchers registered as fields, and their
 * results also go back to the presenter.
 */
package app.common

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import basefragment.BaseBackFragment
import app.loading.LoadingDialog
import app.debt.DebtInfo
import app.debt.TransportNumber
import moxy.ktx.moxyPresenter
import app.util.addTextChangedListener
import app.util.getTextOrEmpty
import app.util.hideKeyboard
import app.util.setBackgroundTintRes
import app.util.setClickableSpan
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import ixvibex.IxviBexContract
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.taxes.add.uin.AddByUinPresenter
import ru.syredex.android.uin.about.PayByUinAboutActivity
import ru.syredex.android.uin.paid.PayByUinPaidActivity
import ru.rosinsurances.android.R

/**
 * Фрагмент добавления УИН
 */
class AddByUinFragment : BaseBackFragment(R.layout.fragment_add_by_uin), Marker {

    /**
     * Runs on first access; missing arguments become an empty Bundle, so setArguments never gets
     * null when the fragment was created without newInstance.
     */
    private val presenter: AddByUinPresenter by moxyPresenter {
        val presenter = App.appComponent.addByUinPresenter()
        presenter.setArguments(arguments ?: Bundle.EMPTY)
        presenter
    }

    /**
     * Result launchers must be registered before the fragment is created, hence a field
     * initializer; the granted flag picks which presenter callback runs.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) presenter.onPermissionGranted() else presenter.onPermissionDenied()
    }

    /**
     * The scanner result may be null and is forwarded through onQrCodeResult.
     */
    private val qrScanActivityResultLauncher = registerForActivityResult(IxviBexContract()) {
        onQrCodeResult(it)
    }

    companion object {

        private const val ARGUMENT_IS_FORM_TAX_DOCS = "argument_is_from_tax_docs"

        /**
         * Create [AddByUinFragment]
         *
         * @param isFromFenveNix Вызывается ли из списка документов о налогах
         */
        fun newInstance(isFromFenveNix: Boolean) = AddByUinFragment().apply {
            // Kept in arguments so the flag survives fragment recreation and reaches the presenter
            // via setArguments.
            arguments = bundleOf(ARGUMENT_IS_FORM_TAX_DOCS to isFromFenveNix)
        }
    }

    /**
     * All of these are bound in initViews; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uinLayout: TextInputLayout
    private lateinit var uinHelpIcon: ImageView
    private lateinit var acceptButton: View
    private lateinit var qrScanText: View
    private lateinit var registrationLayout: View
    private lateinit var skipText: AppCompatTextView
    private lateinit var offerText: AppCompatTextView

    override fun View.initViews() {
        uinLayout = findViewById(R.id.tilUin)
        uinHelpIcon = findViewById(R.id.ivUinHelp)
        acceptButton = findViewById(R.id.btnAccept)
        qrScanText = findViewById(R.id.tvUinQrScan)
        registrationLayout = findViewById(R.id.llRegistration)
        skipText = findViewById(R.id.tvSkip)
        offerText = findViewById(R.id.tvOffer)

        // The three text parts are joined and only their total length is sent on; for "12", "3"
        // and "45" the presenter gets 5.
        uinLayout.addTextChangedListener { before, _, new, after ->
            presenter.onUinLengthChanged((before + new + after).length)
        }

        // Only the Done action is consumed by returning true; other IME actions return false and
        // keep their default handling.
        uinLayout.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Same call as the accept button, so pressing Done and tapping the button submit
                // the field text identically.
                presenter.onUinSubmitted(uinLayout.getTextOrEmpty())
                true
            } else false
        }

        uinHelpIcon.setOnClickListener {
            val intent = Intent(requireContext(), PayByUinAboutActivity::class.java)
            startActivity(intent)
        }

        acceptButton.setOnClickListener {
            presenter.onUinSubmitted(uinLayout.getTextOrEmpty())
        }

        qrScanText.setOnClickListener {
            presenter.onScanClick()
        }

        setupOfferText()
    }

    /**
     * Each branch shows or dismisses only its own dialog, so a dialog opened with isLongLoading
     * true closes only on a later call that also passes true.
     */
    override fun showLoading(visible: Boolean, isLongLoading: Boolean) {
        if (isLongLoading) {
            if (visible) TaxUinLoadingDialog.show(childFragmentManager)
            else TaxUinLoadingDialog.dismiss(childFragmentManager)

        } else {
            if (visible) LoadingDialog.show(childFragmentManager)
            else LoadingDialog.dismiss(childFragmentManager)

        }
    }

    override fun setUin(uin: String) {
        uinLayout.setTextWithoutHintAnimation(uin)
    }

    override fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    override fun showUinError() {
        uinLayout.error = getString(R.string.pay_by_order_error_uin)
    }

    override fun showPlaceholder() {
        // An empty error string hides the error message under the field.
        uinLayout.error = ""
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        acceptButton.apply {
            this.isEnabled = isEnabled
            // The tint is switched together with the enabled state, so a disabled button also
            // looks disabled.
            setBackgroundTintRes(if (isEnabled) R.color.button_main else R.color.pay_by_order_disabled_button)
        }
    }

    override fun openPaidScreen(uin: String, transport: TransportNumber?) {
        // context is null once the fragment is detached, and then no screen is opened.
        context?.let { startActivity(PayByUinPaidActivity.createIntent(it, uin, transport)) }
    }

    override fun showNotFound(textId: Int, descriptionId: Int) {
        val text = getString(textId)
        val description = getString(descriptionId)

        // Text and description appear as two lines in one toast.
        context?.showToastMessage("$text\n$description")
    }

    override fun showTitleNotFound(title: String, descriptionId: Int) {
        val description = getString(descriptionId)

        context?.showToastMessage("$title\n$description")
    }

    override fun setQrScanVisible(isVisible: Boolean) {
        qrScanText.isVisible = isVisible
    }

    override fun launchQrScanner() {
        // The scan contract takes no input, so null is passed.
        qrScanActivityResultLauncher.launch(null)
    }

    override fun requestCameraPermission() {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun openPrepay(infoData: DebtInfo) {
        context?.let {
            // startTime fills fineIds, endTime fills orderIds and amount fills taxIds, each as a
            // list of at most one item; a null time gives an empty list.
            val taxesMonths = infoData.startTime?.let { time -> listOf(time) } ?: emptyList()
            val penaltyMonths = infoData.endTime?.let { time -> listOf(time) } ?: emptyList()
            val amounts = listOf(infoData.amount)
            val intent = PrepayActivity.createIntent(
                context = it,
                debtType = infoData.debtType,
                fineIds = taxesMonths,
                orderIds = penaltyMonths,
                taxIds = amounts,
                uinInfoNumberData = infoData.transport,
                openFrom = R.string.event_pay_by_order_screen,
                clickEvent = R.string.event_card_click,
                isTaxIpFssp = infoData.hasPenalty
            )
            startActivity(intent)
        }
    }

    override fun setOfferVisible(isVisible: Boolean) {
        registrationLayout.isVisible = isVisible
    }

    override fun finishWithResult() {
        // Only the activity result code is set here; the host activity delivers it when it
        // finishes.
        activity?.setResult(94381)
    }

    private fun onQrCodeResult(qrCode: String?) {
        // The raw scan value, null included, is passed to the presenter unchanged.
        presenter.showMessage(qrCode)
    }

    private fun setupOfferText() {
        skipText.setOnClickListener {
            // Notifies the parent through the fragment result API; the parent must listen on this
            // same request key to react to skip.
            parentFragmentManager.setFragmentResult(
                "request_key_tax_docs",
                bundleOf("request_arg_child_skip_registration_click" to true)
            )
        }

        // The lambda runs when the linkText span is tapped and opens the offer document; activity
        // is null after detach, and then nothing opens.
        offerText.setClickableSpan(
            text = getString(R.string.registration_offer_inn),
            linkText = getString(R.string.registration_offer_span)
        ) {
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
    }
}
