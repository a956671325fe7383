/*
 * Runs the partial-payment dialog for a tax. It offers suggested sums, keeps the amount field and
 * the remaining balance in step while the user types, validates the final amount and returns it to
 * the view. totalAmount and minAmount must be set before the first view attach, because
 * onFirstViewAttach computes the small, medium and full suggestions from them once. The
 * suggestions are stored as formatted strings mapped to analytics labels, which
 * onSuggestedSumClicked looks up by the same string. All amounts are Longs in the unit
 * parseAmountToKopecks produces.
 */
package ru.syredex.android.taxes.details.soltazo

import analytics2.EventTracker
import android.content.Context
import androidx.annotation.StringRes
import java.math.RoundingMode
import moxy.InjectViewState
import soltazo.SoltaZoView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import app.util.parseAmountToKopecks
import app.util.removeSpaces
import app.util.replaceCommaWithDot
import app.util.formatPaymentAmount
import app.util.formatPaymentAmountPlain

@InjectViewState
class SoltaZoPresenter(
    private val context: Context,
    private val analyticsManager: EventTracker
) : BasePresenter<SoltaZoView>() {

    var totalAmount = 0L

    var minAmount = 0L

    /**
     * Keyed by the formatted amount shown on a button; if two suggestions format identically, the
     * later put keeps its label.
     */
    private var suggestedSums: Map<String, String> = emptyMap()

    override fun onFirstViewAttach() {
        viewState.setRemainder(totalAmount.formatPaymentAmount(context))
        val smallPartAmount = calculateSmallAmount(totalAmount, minAmount)
        val smallPartAmountString = smallPartAmount?.formatPaymentAmount(context)
        val mediumPartAmount = calculateMediumAmount(totalAmount, smallPartAmount, minAmount)
        val mediumPartAmountString = mediumPartAmount?.formatPaymentAmount(context)
        val fullPartAmountString = totalAmount.formatPaymentAmount(context)

        viewState.showPartButtons(smallPartAmountString, mediumPartAmountString, fullPartAmountString)

        suggestedSums = mutableMapOf<String, String>().apply {
            smallPartAmountString?.let { put(it, context.getString(R.string.event_taxes_partial_payment_dialog_suggested_sum_small)) }
            mediumPartAmountString?.let { put(it, context.getString(R.string.event_taxes_partial_payment_dialog_suggested_sum_medium)) }
            put(
                fullPartAmountString,
                context.getString(R.string.event_taxes_partial_payment_dialog_suggested_sum_full)
            )
        }
        viewState.setHint(context.getString(R.string.tax_details_partial_pay_dialog_pay_amount_hint_from, minAmount.formatPaymentAmount(context)))
        logDialogShown()
    }

    fun onPayClicked(paymentAmountString: String) {
        if (paymentAmountString.isBlank()) {
            showValidationError(R.string.tax_details_partial_pay_dialog_error_amount_empty)
            return
        }
        // With a positive minimum, the input must reach it and must not leave a remainder from 1
        // to minAmount-1. Paying exactly the total passes. Example: total 1000000 and min 100000
        // with input 950000 leaves 50000, which is rejected. The let body yields Unit, so the run
        // branch is taken only when minAmount is zero or negative, and then only a positive amount
        // is required.
        val inputAmount = paymentAmountString.parseAmountToKopecks()
        (if (minAmount > 0) minAmount else null)?.let { minPartAmount ->
            if (inputAmount < minPartAmount) {
                showValidationError(R.string.tax_details_partial_pay_dialog_error_amount_min, minPartAmount.formatPaymentAmount(context))
                return
            }
            val paymentRemainder = totalAmount - inputAmount
            if ((paymentRemainder in 1 until minAmount)) {
                showValidationError(R.string.tax_details_partial_pay_dialog_error_amount_remainder, paymentRemainder.formatPaymentAmount(context))
                return
            }
        } ?: run {
            if (inputAmount <= 0) {
                showValidationError(R.string.tax_details_partial_pay_dialog_error_amount_zero)
                return
            }
        }

        logAmountToPay(inputAmount)
        viewState.returnResult(inputAmount)
    }

    fun onAmountChanged(paymentAmountString: String) {
        // Blank input and a lone decimal point leave both the field and the remainder unchanged.
        if (paymentAmountString.isNotBlank() && paymentAmountString != ".") {
            var inputAmount = paymentAmountString.parseAmountToKopecks()

            // Input above the total is clamped, and the field is rewritten with the total using a
            // dot as the decimal separator.
            if (inputAmount > totalAmount) {
                inputAmount = totalAmount
                viewState.setAmount(inputAmount.formatPaymentAmountPlain(context).replaceCommaWithDot())
            } else {
                trimToTwoDecimals(paymentAmountString)?.let { viewState.setAmount(it) }
            }

            viewState.setRemainder((totalAmount - inputAmount).formatPaymentAmount(context))
        }
    }

    /**
     * Returns null when there is no dot or at most two digits follow it, which leaves the field as
     * typed. Example: "12.345" has its dot at index 2 and three digits follow, so slice(0..4)
     * gives "12.34".
     */
    private fun trimToTwoDecimals(amount: String): String? {
        return amount.indexOf('.')
                .takeIf { it != -1 }
                ?.takeIf { amount.substring(it + 1).length > 2 }
                ?.let { amount.slice(0..it + 2) }
    }

    fun onSuggestedSumClicked(sumClicked: String) {
        // A string that is not a known suggestion has no label, so the event goes out with empty
        // parameters; the field still gets the text with its spaces stripped.
        val suggestedSumName = suggestedSums[sumClicked]
        analyticsManager.emit(
                R.string.event_taxes_partial_payment_dialog_suggested_sum_click,
                mutableMapOf<String, String>().apply {
                    suggestedSumName?.let {
                        put(context.getString(R.string.event_taxes_partial_payment_dialog_suggested_sum_option), it)
                    }
                }
        )
        viewState.setAmount(sumClicked.removeSpaces())
    }

    private fun calculateSmallAmount(totalAmount: Long, minAmount: Long): Long? {
        // Example: total 1234567 and min 100000. A tenth, 123456.7, rounds up to 150000, which is
        // above min, and the remaining 1084567 is at least min, so 150000 is offered. The
        // suggestion is dropped whenever paying it would leave less than minAmount.
        val smallPartAmount = roundAmount(totalAmount, 10, 50000)
                .coerceAtLeast(minAmount)

        return if (totalAmount - smallPartAmount < minAmount) {
            null
        } else {
            smallPartAmount
        }
    }

    private fun calculateMediumAmount(totalAmount: Long, smallPartAmount: Long?, minAmount: Long): Long? {
        // For the same total, a quarter, 308641.75, rounds up to 350000. For total 100000, small
        // and medium both round to 50000, so the duplicate medium becomes null.
        val mediumPartAmount = roundAmount(totalAmount, 4, 50000).coerceAtLeast(minAmount).takeIf { it != smallPartAmount }

        return if (mediumPartAmount != null && totalAmount - mediumPartAmount >= minAmount) {
            mediumPartAmount
        } else {
            null
        }
    }

    // Divides by [by] and rounds the result up to a multiple of [scale]
    private fun roundAmount(totalAmount: Long, by: Long, scale: Long): Long {
        // Dividing by 10 or 4 always gives a terminating decimal, so the first divide, which has
        // no scale, cannot throw; only the second divide applies rounding.
        return totalAmount.toBigDecimal().divide(by.toBigDecimal())
                .divide(scale.toBigDecimal(), 0, RoundingMode.UP)
                .multiply(scale.toBigDecimal())
                .toLong()
    }

    private fun showValidationError(@StringRes stringResource: Int, formatArg: String? = null) {
        // The same text that is shown to the user is also sent as the analytics validation error
        // message.
        val errorMessage = formatArg?.let { context.getString(stringResource, it) } ?: context.getString(stringResource)
        viewState.showError(errorMessage)
        analyticsManager.emit(
                R.string.event_taxes_partial_payment_dialog_input_validation_error,
                mapOf(context.getString(R.string.event_taxes_partial_payment_dialog_input_validation_error_message) to errorMessage)
        )
    }

    private fun logDialogShown() {
        analyticsManager.emit(
                R.string.event_taxes_partial_payment_dialog,
                mapOf(context.getString(R.string.event_taxes_partial_payment_dialog_amount) to totalAmount)
        )
    }

    private fun logAmountToPay(amount: Long) {
        analyticsManager.emit(
                R.string.event_taxes_partial_payment_dialog_next,
                mapOf(context.getString(R.string.event_taxes_partial_payment_dialog_amount_to_pay) to amount)
        )
    }
}
