/*
 * Screen for paying by a UIN that forwards user actions to a Moxy presenter: typing, submit, scan
 * taps, and permission and scan results. It also implements PayByUinView, so the presenter can
 * drive loading, placeholders, errors and navigation to the prepay, paid and offer-document
 * screens. Listeners set up in initViews call presenter methods, and the presenter answers through
 * the view methods below. Both launchers are property initializers, so they are registered during
 * construction, which the activity result API requires to happen before the fragment is created.
 */
package app.uin

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.binding.FragmentPayByUinBinding
import app.common.TaxUinLoadingDialog
import app.debt.DebtInfo
import app.debt.TransportNumber
import app.util.addTextChangedListener
import app.util.getTextOrEmpty
import app.util.hideKeyboard
import app.util.setBackgroundTintRes
import app.util.setLinkSpan
import app.util.setTextWithoutHintAnimation
import basefragment.BaseViewBindingFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.uin.PayByUinPresenter
import ru.syredex.android.uin.paid.PayByUinPaidActivity
import ru.rosinsurances.android.R
import ixvibex.IxviBexContract

class PayByUinFragment : BaseViewBindingFragment<FragmentPayByUinBinding>(),
    PayByUinView {

    /**
     * Supplied by the app's DI component; Moxy keeps the presenter across configuration changes.
     */
    private val presenter by moxyPresenter<PayByUinPresenter<PayByUinView>> {
        App.appComponent().payByUinPresenter()
    }

    /**
     * The grant result is routed to the presenter rather than handled here.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            presenter.onPermissionGranted()
        } else {
            presenter.onPermissionDenied()
        }
    }

    /**
     * Whatever the scanner returns is passed straight to the presenter's showMessage.
     */
    private val qrLauncher: ActivityResultLauncher<Any?> = registerForActivityResult(IxviBexContract()) { result ->
        presenter.showMessage(result)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPayByUinBinding =
        FragmentPayByUinBinding.inflate(inflater, container, false)

    override fun View.initViews() {
        binding.apply {
            ivOderQrScan.setOnClickListener {
                presenter.onScanClick()
            }
            // The presenter receives only the combined length of the three text pieces the
            // listener provides, not the text itself; the text is read again on submit.
            tilUin.addTextChangedListener { before, _, new, after ->
                presenter.onUinLengthChanged((before + new + after).length)
            }
            bottomBar.setOnClickListener {
                // Submit sends the current text, or an empty string, and leaves validation to the
                // presenter.
                presenter.onUinSubmitted(tilUin.getTextOrEmpty())
            }
            tvOffer.setLinkSpan(
                text1 = getString(R.string.registration_offer_pay_by_order),
                text2 = getString(R.string.registration_offer_span),
                onClick = {
                    activity?.let {
                        val title = getString(R.string.registration_offer_title)
                        val intent = DocumentActivity.createIntent(it, title, DocumentPresenter.DocumentType.OFFER)
                        startActivity(intent)
                    }
                }
            )
        }
    }

    override fun showPlaceholder() {
        binding.apply {
            // Clears any earlier UIN error when returning to the placeholder state.
            tilUin.setError("")
            ivPlaceholder.setImageResource(R.drawable.img_pay_by_order_placeholder)
            tvTitle.setText(R.string.pay_by_order_uin_title)
            tvDescription.setText(R.string.pay_by_order_uin_description)
        }
    }

    override fun setOfferVisible(visible: Boolean) {
        binding.tvOffer.isVisible = visible
    }

    override fun finishWithResult() {
        activity?.setResult(94381)
    }

    override fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    override fun setUin(uin: String) {
        binding.tilUin.setTextWithoutHintAnimation(uin)
    }

    /**
     * The tint changes with the enabled flag, so a disabled button also looks disabled.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        binding.apply {
            bottomBar.isEnabled = enabled
            bottomBar.setBackgroundTintRes(
                if (enabled) R.color.button_main else R.color.pay_by_order_disabled_button
            )
        }
    }

    override fun launchQrScanner() {
        // The scanner contract takes no input, so null is passed.
        qrLauncher.launch(null)
    }

    override fun showUinError() {
        binding.tilUin.setError(getString(R.string.pay_by_order_error_uin))
    }

    /**
     * Unlike showNotFound, the title arrives as a ready string rather than a resource id.
     */
    override fun showTitleNotFound(title: String, description: Int)  {
        binding.apply {
            ivPlaceholder.setImageResource(R.drawable.img_pay_by_order_not_found)
            tvTitle.text = title
            tvDescription.setText(description)
        }
    }

    override fun openPrepay(infoData: DebtInfo) {
        context?.let { ctx ->
            val debtCountList = infoData.startTime?.let { listOf(it) } ?: listOf()
            val charges = listOf(infoData.amount)

            val chargeTypeList = infoData.endTime?.let { listOf(it) } ?: listOf()

            val intent = PrepayActivity.createIntent(
                context = ctx,
                debtType = infoData.debtType,
                fineIds = debtCountList,
                orderIds = chargeTypeList,
                taxIds = charges,
                uinInfoNumberData = infoData.transport,
                openFrom = R.string.event_pay_by_order_screen,
                clickEvent = R.string.event_card_click,
                isTaxIpFssp = infoData.hasPenalty
            )
            startActivity(intent)
        }
    }

    override fun openPaidScreen(uin: String, transportNumber: TransportNumber?) {
        // Does nothing when the fragment is detached from its context.
        context?.let {
            startActivity(PayByUinPaidActivity.createIntent(it, uin, transportNumber))
        }
    }

    override fun showNotFound(title: Int, description: Int) {
        binding.apply {
            ivPlaceholder.setImageResource(R.drawable.img_pay_by_order_not_found)
            tvTitle.setText(title)
            tvDescription.setText(description)
        }
    }

    override fun showLoading(visible: Boolean, isLongLoading: Boolean) {
        // isLongLoading chooses a dialog in the child fragment manager over the inline loading view.
        // Hide calls must use the same flag as the show call.
        if (isLongLoading) {
            if (visible) {
                TaxUinLoadingDialog.show(childFragmentManager)
            } else {
                TaxUinLoadingDialog.dismiss(childFragmentManager)
            }
        } else {
            if (visible) binding.lvProgress.show()
            else binding.lvProgress.hide()
        }
    }

    override fun setQrScanVisible(visible: Boolean) {
        binding.ivOderQrScan.isVisible = visible
    }

    /**
     * The answer arrives in permissionLauncher's callback above.
     */
    override fun requestCameraPermission() {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

}
