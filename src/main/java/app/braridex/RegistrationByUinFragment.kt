/*
 * Screen for entering a UIN on a digits-only in-app keyboard, acting as the Moxy view that a
 * presenter drives. User input goes to the presenter: typing reports the text length, the button
 * submits the text, the icons report clicks, and a fragment result can supply a UIN. The presenter
 * replies through the view methods, which update the field, the button, the progress dialog and
 * errors, or open other activities.
 */
package app.braridex

import android.content.DialogInterface
import android.content.Intent
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import app.binding.RegistrationByUinBinding
import app.debt.DebtInfo
import app.debt.TransportNumber
import app.loading.LoadingDialog
import app.util.addTextChangedListener
import app.util.getTextOrEmpty
import app.util.setBackgroundTintRes
import app.util.setTextWithoutHintAnimation
import basefragment.BaseViewBindingFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import keyboard.KeyboardHelper
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.uin.about.PayByUinAboutActivity
import ru.syredex.android.uin.paid.PayByUinPaidActivity
import ru.rosinsurances.android.R

class RegistrationByUinFragment : BaseViewBindingFragment<RegistrationByUinBinding>(), RegistrationByUinView {

    /**
     * The presenter comes from the app component and is kept by Moxy across view recreation, so
     * view state must arrive through the view methods rather than be read from fields here.
     */
    val presenter by moxyPresenter { App.appComponent.registrationByUinPresenter() }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RegistrationByUinBinding = RegistrationByUinBinding.inflate(inflater, container, false)

    /**
     * The cursor is moved to the end after the text is set, so further digits from the keyboard
     * append to what was filled in.
     */
    override fun setUin(uin: String) {
        setTextWithoutHintAnimation(binding.tilUin, uin)
        binding.tilUin.editText?.setSelection(uin.length)
    }

    override fun clearUinError() {
        binding.tilUin.error = ""
    }

    override fun setQrScanVisible(visible: Boolean) {
        binding.ivOderQrScan.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The button's enabled state and its tint change together, so a disabled button also looks
     * inactive.
     */
    override fun setNextEnabled(enabled: Boolean) {
        binding.btnNext.isEnabled = enabled
        binding.btnNext.setBackgroundTintRes(if (enabled) R.color.button_main else R.color.pay_by_order_disabled_button)
    }

    /**
     * A true value shows the shared loading dialog in the parent fragment manager, and false
     * dismisses it.
     */
    override fun setHelpVisible(visible: Boolean) {
        if (visible) LoadingDialog.show(parentFragmentManager)
        else LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun onViewReady() {
        // Binds the custom keyboard to the activity, loads the digit layout and turns letters off.
        binding.keyboard.apply {
            KeyboardHelper.bind(this, activity)
            keyboard = Keyboard(context, R.xml.keyboard_digits)
            lettersDisable = true
        }

        // Focus listeners are set on the outer field and its edit text, and the touch handlers
        // consume touches on both. Only the text listener passes anything to the presenter.
        binding.tilUin.apply {
            onFocusChangeListener = View.OnFocusChangeListener(::onUinFocusChange)
            setOnTouchListener(::onUinTouch)
            editText?.onFocusChangeListener = View.OnFocusChangeListener(::onEditFocusChange)
            editText?.setOnTouchListener(::onEditTouch)
            addTextChangedListener(::onUinTextChanged)
        }

        // The scan icon reaches the presenter's scan handler and the info icon its info handler,
        // through the handlers defined below.
        binding.ivOderQrScan.setOnClickListener(::onNextClick)
        binding.ivInfo.setOnClickListener(::onScanClick)
        binding.btnNext.setOnClickListener(::onUinSubmit)
        binding.tvOffer.visibility = View.GONE
        binding.btnNext.setText(R.string.pay_by_order_find_and_pay)
    }

    override fun openPager() {
        sendPagerRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A UIN supplied by another screen under this key is passed to the presenter. The value
        // can be null if the bundle lacks the extra.
        setFragmentResultListener("uin_request_key") { _, bundle ->
            val uin = bundle.getString("uin_extra_key")
            presenter.onUinFilled(uin)
        }
    }

    override fun onResume() {
        super.onResume()
        // The field takes focus on every resume, then a flag is posted to the parent fragment
        // manager to enable decoding.
        binding.tilUin.requestFocus()

        setFragmentResult("enable_decoding_request_key", bundleOf("enable_decoding_extra_key" to true))
    }

    fun sendPagerRequest() {
        // Posted on the activity's fragment manager rather than the parent's, with page index 0.
        requireActivity().supportFragmentManager.setFragmentResult("pager_request_key", bundleOf("pager_extra_key" to 0))
    }

    override fun openPaidScreen(uin: String, transportNumber: TransportNumber?) {
        context?.let { startActivity(PayByUinPaidActivity.createIntent(it, uin, transportNumber)) }
    }

    override fun openPrepayScreen(infoData: DebtInfo) {
        context?.let {
            val debtType = infoData.debtType
            val totalSum = infoData.amount
            val transportNumber = infoData.transport
            // Optional start and end times become one-element lists, or empty lists when null,
            // because the prepay intent takes lists.
            val startTime = infoData.startTime?.let { listOf(it) } ?: listOf()
            val endTime = infoData.endTime?.let { listOf(it) } ?: listOf()
            startActivity(
                PrepayActivity.createIntent(
                    context = it,
                    debtType = debtType,
                    fineIds = startTime,
                    orderIds = endTime,
                    taxIds = listOf(totalSum),
                    uinInfoNumberData = transportNumber,
                    openFrom = R.string.event_pay_by_order_screen,
                    clickEvent = R.string.event_card_click,
                    isTaxIpFssp = infoData.hasPenalty
                )
            )
        }
    }

    override fun openAboutScreen() {
        context?.let { startActivity(Intent(it, PayByUinAboutActivity::class.java)) }
    }

    /**
     * The dialog cannot be cancelled with back or by touching outside, so it only closes through
     * the OK button.
     */
    override fun showError(message: String) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.app_error)
                .setMessage(message)
                .setPositiveButton(R.string.app_ok, ::onErrorDialogOk)
                .setOnCancelListener(::onErrorDialogCancel)
                .setCancelable(false)
                .create()
                .apply { setCanceledOnTouchOutside(false) }
                .show()
        }
    }

    /**
     * Field errors use a string resource shown under the field, while showError uses a blocking
     * dialog.
     */
    override fun showErrorResource(messageRes: Int) {
        binding.tilUin.error = getString(messageRes)
    }

    private fun onUinTextChanged(before: String, old: String, new: String, after: String) {
        // The presenter gets the length of the before, new and after text pieces joined together,
        // not the text itself.
        presenter.onUinLengthChanged((before + new + after).length)
    }

    private fun onErrorDialogOk(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun onErrorDialogCancel(di: DialogInterface) {
        di.dismiss()
    }

    private fun onNextClick(view: View) {
        presenter.onScanClick()
    }

    private fun onScanClick(view: View) {
        presenter.onInfoClick()
    }

    private fun onUinSubmit(view: View) {
        presenter.registerUin(binding.tilUin.getTextOrEmpty())
    }

    private fun onUinFocusChange(v: View, hasFocus: Boolean) {}
    private fun onEditFocusChange(v: View, hasFocus: Boolean) {}
    /**
     * Returning true consumes the touch, so the field's own touch handling does not run and input
     * comes only from the bound keyboard.
     */
    private fun onUinTouch(v: View, event: MotionEvent): Boolean = true
    private fun onEditTouch(v: View, event: MotionEvent): Boolean = true

    companion object
}
