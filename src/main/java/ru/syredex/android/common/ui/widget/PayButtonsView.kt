/*
 * Shows the payment choices (card, Google Pay, SBP, Sber) from an inflated layout and reports taps
 * to an OnPaymentClickListener. setPaymentTypes drives the view: it derives visibility flags from
 * availablePaymentTypes and enabled flags from activePaymentTypes, pushes them onto the child
 * buttons, picks a ButtonType, then resets the card button's text and icon. The card-button
 * setters act only while type is ROUND_BUTTON and card is active, so they take effect only when
 * called after setPaymentTypes or showRoundButtonOnly.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import app.util.getApplicationInfoOrNull
import app.util.setDebouncedClickListener
import fines.payment.kit.PaymentMethod
import ru.syredex.android.payment.PaymentTypesModel
import ru.rosinsurances.android.R
import ru.rosinsurances.android.R.id as ViewIds

class PayButtonsView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	/**
	 * Assigned in inflateViews during init, so they are set before any public method can run.
	 */
	private lateinit var sbpButton: SbpButton
	private lateinit var sberButton: SberButton
	private lateinit var guideline: Guideline
	/**
	 * Exposed read-only; assigned from the layout in inflateViews.
	 */
	lateinit var sbpHighlight: View
		private set
	var onPaymentClickListener: OnPaymentClickListener? = null

	private var paymentTypes: PaymentTypesModel.PaymentTypes? = null
	private var googlePayAllowed = false

	/**
	 * Mirror activePaymentTypes. Card starts true, so before setPaymentTypes a card tap reports
	 * enabled while the other methods report false.
	 */
	private var roundButtonEnabled = true
	private var googlePayEnabled = false
	private var sbpEnabled = false
	private var sberEnabled = false

	/**
	 * Set once during inflation and never cleared; the other flags are recomputed on each
	 * setPaymentTypes call.
	 */
	private var sberInstalled = false
	private var roundButtonVisible = false
	private var googlePayVisible = false
	private var sbpVisible = false
	private var sberVisible = false

	private lateinit var googlePayButton: GooglePayButton
	private lateinit var roundedButton: RoundedButton

	/**
	 * Public and settable from outside; the card-button setters check it, and with the default
	 * TWO_BUTTONS they do nothing.
	 */
	var type: ButtonType = ButtonType.TWO_BUTTONS

	init {
		inflateViews(context)
	}

	private fun updateAvailability(types: PaymentTypesModel.PaymentTypes) {
		roundButtonEnabled = types.activePaymentTypes.contains(PaymentMethod.CARD)
		googlePayEnabled = types.activePaymentTypes.contains(PaymentMethod.GOOGLEPAY)
		sbpEnabled = types.activePaymentTypes.contains(PaymentMethod.SBP)
		sberEnabled = types.activePaymentTypes.contains(PaymentMethod.SBP_SBER)
	}

	/**
	 * Example: available {CARD, GOOGLEPAY} with googlePayAllowed false gives roundButtonVisible
	 * true and googlePayVisible false.
	 */
	private fun updateVisibilityFlags(types: PaymentTypesModel.PaymentTypes, googlePayAllowed: Boolean) {
		roundButtonVisible = types.availablePaymentTypes.contains(PaymentMethod.CARD)
		googlePayVisible = types.availablePaymentTypes.contains(PaymentMethod.GOOGLEPAY) && googlePayAllowed
		sbpVisible = types.availablePaymentTypes.contains(PaymentMethod.SBP)
		sberVisible = types.availablePaymentTypes.contains(PaymentMethod.SBP_SBER) && sberInstalled
	}

	/**
	 * Flags are computed before they are applied, and the defaults run last, so any title, icon,
	 * amount or subtitle set earlier is overwritten.
	 */
	fun setPaymentTypes(paymentTypes: PaymentTypesModel.PaymentTypes, googlePayAllowed: Boolean) {
		this.paymentTypes = paymentTypes
		this.googlePayAllowed = googlePayAllowed

		updateVisibilityFlags(paymentTypes, googlePayAllowed)
		updateAvailability(paymentTypes)

		applyVisibility()
		applyActiveStates()
		updateButtonType()
		setupRoundButtonDefaults()
	}

	fun isRoundButtonVisible() = roundButtonVisible
	fun isGooglePayVisible() = googlePayVisible
	fun isSberVisible() = sberVisible
	fun isSbpVisible() = sbpVisible

	/**
	 * force skips the gate, so the title is written even when type is TWO_BUTTONS or card is
	 * inactive.
	 */
	fun applyTitle(title: String, force: Boolean = false) {
		if (force || (type == ButtonType.ROUND_BUTTON && roundButtonEnabled)) {
			roundedButton.title = title
		}
	}

	/**
	 * Changes only the views and type, not the flags, so the is*Visible getters still report the
	 * last setPaymentTypes result and roundButtonEnabled still gates the setters.
	 */
	fun showRoundButtonOnly() {
		roundedButton.isVisible = true
		googlePayButton.isVisible = false
		sbpButton.isVisible = false
		sberButton.isVisible = false

		type = ButtonType.ROUND_BUTTON
		resetGuideline()
	}

	fun setAmount(amount: String) {
		if (type == ButtonType.ROUND_BUTTON && roundButtonEnabled) {
			roundedButton.amount = amount
		}
	}

	fun setBackgroundTint(colorRes: Int) {
		roundedButton.backgroundTint = colorRes
	}

	fun setIcon(iconRes: Int) {
		if (type == ButtonType.ROUND_BUTTON && roundButtonEnabled) {
			roundedButton.icon = iconRes
		}
	}

	fun setIsVisibleSubtitleInRoundButton(visible: Boolean) {
		roundedButton.setSubtitleVisibility(visible)
	}

	fun setRoundButtonType(roundButtonType: RoundedButton.ButtonType) {
		if (type == ButtonType.ROUND_BUTTON && roundButtonEnabled) {
			roundedButton.type = roundButtonType
		}
	}

	fun setSubtitle(subtitle: String) {
		if (type == ButtonType.ROUND_BUTTON && roundButtonEnabled) {
			roundedButton.subtitle = subtitle
		}
	}

	/**
	 * A non-null application info for the configured package counts as installed.
	 */
	private fun checkSberInstalled() {
		val packageName = context.getString(R.string.sber_package_name)
		context.getApplicationInfoOrNull(packageName)?.let {
			sberInstalled = true
		}
	}

	/**
	 * Percent 1f places the guideline at the far edge of the parent.
	 */
	private fun resetGuideline() {
		guideline.setGuidelinePercent(1f)
	}

	private fun inflateViews(context: Context) {
		// setupClickListeners must follow the findViewById assignments because its lambdas use
		// those fields.
		inflate(context, R.layout.view_pay_buttons, this).run {
			googlePayButton = findViewById(ViewIds.btnGooglePay)
			roundedButton = findViewById(ViewIds.btnRounded)
			sbpButton = findViewById(ViewIds.btnSbp)
			sberButton = findViewById(ViewIds.btnSber)
			sbpHighlight = findViewById(ViewIds.sbpHighlight)
			guideline = findViewById(ViewIds.guideline)

			setupClickListeners()
			checkSberInstalled()
		}
	}

	/**
	 * Each tap reports the method with its enabled flag read at tap time, so a visible but
	 * inactive button still reaches the listener, which decides what to do; with no listener the
	 * tap is dropped.
	 */
	private fun setupClickListeners() {
		googlePayButton.setDebouncedClickListener {
			onPaymentClickListener?.onPaymentClick(PaymentMethod.GOOGLEPAY, googlePayEnabled)
		}
		roundedButton.setDebouncedClickListener {
			onPaymentClickListener?.onPaymentClick(PaymentMethod.CARD, roundButtonEnabled)
		}
		sbpButton.setDebouncedClickListener {
			onPaymentClickListener?.onPaymentClick(PaymentMethod.SBP, sbpEnabled)
		}
		sberButton.setDebouncedClickListener {
			onPaymentClickListener?.onPaymentClick(PaymentMethod.SBP_SBER, sberEnabled)
		}
	}

	private fun applyActiveStates() {
		roundedButton.setActive(roundButtonEnabled)
		googlePayButton.setActive(googlePayEnabled)
		sbpButton.setActive(sbpEnabled)
		sberButton.setActive(sberEnabled)
	}

	private fun applyVisibility() {
		roundedButton.isVisible = roundButtonVisible
		googlePayButton.isVisible = googlePayVisible
		// The Sber button takes the place of the SBP button when it is shown
		sbpButton.isVisible = sbpVisible && sberVisible.not()
		sberButton.isVisible = sberVisible
		// Depends only on the Google Pay and SBP flags, so it also runs when just card or Sber is
		// shown.
		if (!googlePayVisible && !sbpVisible) {
			resetGuideline()
		}
	}

	/**
	 * Empty amount and subtitle clear whatever was set before.
	 */
	private fun setupRoundButtonDefaults() {
		roundedButton.title = context.getString(R.string.pay_button_title)
		roundedButton.icon = R.drawable.ic_app_payment_card
		roundedButton.type = RoundedButton.ButtonType.CENTER
		roundedButton.amount = ""
		roundedButton.subtitle = ""
	}

	/**
	 * The first matching branch wins. Example: only SBP_SBER available with Sber installed gives
	 * SBER_BUTTON; if SBP is also available, the SBP branch matches first and gives SBP_BUTTON.
	 * Nothing visible falls to TWO_BUTTONS.
	 */
	private fun updateButtonType() {
		type = when {
			roundButtonVisible && !googlePayVisible && !sbpVisible -> ButtonType.ROUND_BUTTON
			!roundButtonVisible && googlePayVisible && !sbpVisible -> ButtonType.GOOGLE_BUTTON
			!roundButtonVisible && !googlePayVisible && sbpVisible -> ButtonType.SBP_BUTTON
			!roundButtonVisible && !googlePayVisible && sberVisible -> ButtonType.SBER_BUTTON
			else -> ButtonType.TWO_BUTTONS
		}
	}

	interface OnPaymentClickListener {
		fun onPaymentClick(paymentMethod: PaymentMethod, isEnabled: Boolean)
	}

	enum class ButtonType {
		ROUND_BUTTON, GOOGLE_BUTTON, TWO_BUTTONS, SBP_BUTTON, SBER_BUTTON
	}

}
