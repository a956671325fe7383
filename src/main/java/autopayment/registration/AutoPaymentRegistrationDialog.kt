/*
 * Bottom-sheet dialog where the user picks a transport and a fine amount and starts auto-payment
 * registration, with the presenter driving it through AutoPaymentRegistrationView callbacks.
 * Clicks on the fields and the button go to the presenter, which answers with showTransports,
 * showAmountMenu, showSelection, showLoading or showContent. The presenter ends the flow through
 * onRegistrationFinished or showError, and both of them end in dismissWithResult. The result goes
 * to a hosting activity that implements DialogListener, or otherwise to the target fragment
 * through onActivityResult.
 */
package autopayment.registration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.util.getErrorMessage
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import com.google.android.material.textfield.TextInputLayout
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.entities.Transport
import ru.syredex.android.settings.autopayment.registration.SettingsAutoPaymentRegistrationPresenter
import ru.rosinsurances.android.R

class AutoPaymentRegistrationDialog : MvpBottomSheetDialogFragment(), AutoPaymentRegistrationView {

	private lateinit var progressBar: ProgressBar
	private lateinit var contentLayout: ConstraintLayout
	private lateinit var transportLayout: TextInputLayout
	private lateinit var payAmountLayout: TextInputLayout

	/**
	 * Moxy looks the presenter up by this tag, and the factory hands it the dialog's arguments, or
	 * Bundle.EMPTY when none were set.
	 */
	private val presenterDelegate = MoxyKtxDelegate(mvpDelegate, SettingsAutoPaymentRegistrationPresenter::class.java.name + ".presenter") {
		App.appComponent().settingsAutoPaymentRegistrationPresenter.apply {
			setArguments(this@AutoPaymentRegistrationDialog.arguments ?: Bundle.EMPTY)
		}
	}

	private var listener: DialogListener? = null

	private val presenter: SettingsAutoPaymentRegistrationPresenter by presenterDelegate

	/**
	 * Reports at most one result. The activity listener takes precedence over the target fragment,
	 * and when neither is set nothing is reported. The dialog is dismissed in every case.
	 */
	private fun dismissWithResult(isAddSuccess: Boolean, addedConfigId: Long?) {
		when {
			listener != null -> {
				listener!!.onResult(
					isAdded = isAddSuccess,
					addedConfigId = addedConfigId
				)
			}
			targetFragment != null -> {
				// This path carries only RESULT_OK or RESULT_CANCELED with an empty Intent, so
				// addedConfigId reaches only the activity listener.
				targetFragment?.onActivityResult(
					targetRequestCode,
					if (isAddSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED,
					Intent()
				)
			}
		}
		dismiss()
	}

	override fun showContent() {
		progressBar.visibility = View.GONE
		contentLayout.visibility = View.VISIBLE
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The as? cast leaves listener null when the activity does not implement DialogListener,
		// which makes dismissWithResult fall back to the target fragment.
		listener = activity as? DialogListener
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetTransparentDialogTheme)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.dialog_auto_payment_registration, container, false)
	}

	override fun onDetach() {
		// Cleared so that no result is sent to an activity the dialog has already left.
		listener = null
		super.onDetach()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// showLoading and showContent use these lateinit views, so they must be assigned here
		// before the presenter calls either one.
		progressBar = view.findViewById(R.id.pbLoading)
		contentLayout = view.findViewById(R.id.clContent)

		view.requireViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener(::onCloseClick)
		view.requireViewById<AppCompatButton>(R.id.btnPlug).setOnClickListener(::onPlugClick)

		transportLayout = view.findViewById(R.id.tilTransport)
		transportLayout.editText?.setOnClickListener(::onTransportClick)

		payAmountLayout = view.findViewById(R.id.tilPayAmount)
		payAmountLayout.editText?.setOnClickListener(::onPayAmountClick)
	}

	/**
	 * The toast is skipped when there is no context, but the dialog is still dismissed with a
	 * failed result.
	 */
	override fun showError(errorPayload: Bundle) {
		context?.let {
			showToastMessage(it, getErrorMessage(errorPayload, it))
		}
		dismissWithResult(
			isAddSuccess = false,
			addedConfigId = null
		)
	}

	override fun showLoading() {
		progressBar.visibility = View.VISIBLE
		contentLayout.visibility = View.GONE
	}

	private fun onCloseClick(view: View) {
		presenter.hideLoading()
	}

	private fun onPlugClick(view: View) {
		presenter.register()
	}

	private fun onTransportClick(view: View) {
		presenter.showTransports()
	}

	private fun onTransportMenuItemClick(
		transportList: List<Transport>, item: MenuItem
	): Boolean {
		setTextWithoutHintAnimation(transportLayout, item.title ?: "")
		// Maps the chosen title back to its Transport. When display names repeat, first takes the
		// earliest match; when none matches, it throws NoSuchElementException.
		transportList.first { it.displayName == item.title }
			.let {
				presenter.selectTransport(
					it
				)
			}
		return true
	}

	private fun onPayAmountClick(view: View) {
		presenter.retry()
	}

	/**
	 * The field text comes from the menu title. For example, the 1500 item selects AMOUNT_1500,
	 * and any id outside the three known ones falls back to AMOUNT_500.
	 */
	private fun onAmountMenuItemClick(item: MenuItem): Boolean {
		setTextWithoutHintAnimation(payAmountLayout, item.title ?: "")
		presenter.selectAmount(
			when (item.itemId) {
				R.id.menuAutoPaymentAmount1000 -> AutoPayment.FineAmount.AMOUNT_1000
				R.id.menuAutoPaymentAmount1500 -> AutoPayment.FineAmount.AMOUNT_1500
				R.id.menuAutoPaymentAmount500 -> AutoPayment.FineAmount.AMOUNT_500
				else -> AutoPayment.FineAmount.AMOUNT_500
			}
		)
		return true
	}

	override fun onRegistrationFinished(isAddSuccess: Boolean, addedConfigId: Long?) {
		if (isAddSuccess) {
			context?.let {
				// Only a successful registration shows a toast; a failure closes the dialog
				// without one here.
				showToastMessage(it, getString(R.string.settings_auto_payment_add_complete))
			}
		}
		dismissWithResult(isAddSuccess, addedConfigId)
	}

	override fun showTransports(transportList: List<Transport>) {
		transportLayout.editText?.let { editText ->
			PopupMenu(requireContext(), editText).apply {
				// Items are titled by displayName alone, which is why the click handler has to
				// find the Transport again by its title.
				transportList.map {
					it.displayName
				}.forEach {
					menu.add(it)
				}
				setOnMenuItemClickListener { item ->
					onTransportMenuItemClick(transportList, item)
				}
			}.show()
		}
	}

	override fun showAmountMenu() {
		payAmountLayout.editText?.let { editText ->
			PopupMenu(requireContext(), editText)
				.apply {
					inflate(R.menu.menu_auto_payment_amount)
					setOnMenuItemClickListener { item ->
						onAmountMenuItemClick(item)
					}
				}.show()
		}
	}

	/**
	 * Fills both fields from presenter state without the hint animation. Any amount other than
	 * 1000 or 1500 is shown with the 500 label.
	 */
	override fun showSelection(transport: String, amount: AutoPayment.FineAmount) {
		setTextWithoutHintAnimation(transportLayout, transport)
		setTextWithoutHintAnimation(payAmountLayout, getString(
				when (amount) {
					AutoPayment.FineAmount.AMOUNT_1000 -> R.string.settings_auto_payment_amount_1000
					AutoPayment.FineAmount.AMOUNT_1500 -> R.string.settings_auto_payment_amount_1500
					else -> R.string.settings_auto_payment_amount_500
				}
			)
		)
	}

	companion object

	/**
	 * A hosting activity implements this to receive the outcome and, on success, the id passed as
	 * addedConfigId.
	 */
	interface DialogListener {
		fun onResult(isAdded: Boolean, addedConfigId: Long?)
	}
}
