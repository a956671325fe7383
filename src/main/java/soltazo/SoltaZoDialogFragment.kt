/*
 * Runs a bottom sheet where the user picks how much of a tax debt to pay. The presenter is created
 * once with the full and minimum amounts read from the fragment arguments. Typing, the
 * suggested-sum buttons and the Next button each forward their input to the presenter. The
 * presenter replies through the SoltaZoView methods to fill in the amount, hint, remainder, part
 * buttons and errors. It finishes with returnResult, which hands the chosen amount to the target
 * fragment and closes the sheet. The lateinit views are only assigned in onViewCreated, so view
 * commands must not arrive before then.
 */
package soltazo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.addTextChangedListener
import app.util.getTextOrEmpty
import app.util.setErrorState
import com.google.android.material.textfield.TextInputLayout
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.taxes.details.soltazo.SoltaZoPresenter
import ru.rosinsurances.android.R

class SoltaZoDialogFragment : MvpBottomSheetDialogFragment(), SoltaZoView {

    /**
     * The factory reads the arguments only when Moxy first creates the presenter; a dialog built
     * without newInstance gets 0 for both amounts.
     */
    private val presenter by moxyPresenter {
        App.holder().soltaZoPresenter().apply {
            totalAmount = arguments?.getLong(ARG_FULL_AMOUNT) ?: 0
            minAmount = arguments?.getLong(ARG_MIN_AMOUNT) ?: 0
        }
    }

    private lateinit var ivCross: ImageView
    private lateinit var tvRemainderAmount: TextView
    private lateinit var tilPayAmount: TextInputLayout
    private lateinit var btnPartSmall: Button
    private lateinit var btnPartMedium: Button
    private lateinit var btnPartFull: Button
    private lateinit var btnNext: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_tax_partial_pay, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view) {
            ivCross = findViewById(R.id.ivCross)
            tvRemainderAmount = findViewById(R.id.tvRemainderAmount)
            tilPayAmount = findViewById(R.id.tilPayAmount)
            btnPartSmall = findViewById(R.id.btnPartSmall)
            btnPartMedium = findViewById(R.id.btnPartMedium)
            btnPartFull = findViewById(R.id.btnPartFull)
            btnNext = findViewById(R.id.btnNext)
        }

        ivCross.setOnClickListener { dismiss() }

        // The new amount is the text before the change, the inserted part and the text after it
        tilPayAmount.addTextChangedListener { before, _, new, after ->
            presenter.onAmountChanged(before + new + after)
            // Any edit brings the remainder back and clears an earlier error, so an error lasts
            // only until the user types again.
            hideRemainder()
        }

        // All three part buttons share this listener. The button's visible text is what reaches
        // the presenter, so the string set in showPartButtons must be one the presenter can parse.
        val changeAmountListener = View.OnClickListener { view ->
            val buttonClicked = view as Button
            presenter.onSuggestedSumClicked(buttonClicked.text.toString())
        }

        btnPartSmall.setOnClickListener(changeAmountListener)
        btnPartMedium.setOnClickListener(changeAmountListener)
        btnPartFull.setOnClickListener(changeAmountListener)

        btnNext.setOnClickListener {
            presenter.onPayClicked(tilPayAmount.getTextOrEmpty())
        }
    }

    // Shows the remainder again and clears the error state
    private fun hideRemainder() {
        tvRemainderAmount.visibility = View.VISIBLE
        tilPayAmount.isErrorEnabled = false
    }

    override fun setAmount(amount: String) {
        // Replaces the whole content, from 0 to length, of the existing Editable in place. If the
        // layout has no EditText, nothing happens.
        tilPayAmount.editText?.text?.let { it.replace(0, it.length, amount) }
    }

    /**
     * A null small or medium amount leaves that button as it was, hidden or still visible from an
     * earlier call. The full button's visibility is never changed here.
     */
    override fun showPartButtons(smallAmount: String?, mediumAmount: String?, full: String) {
        if (smallAmount != null) {
            btnPartSmall.text = smallAmount
            btnPartSmall.visibility = View.VISIBLE
        }
        if (mediumAmount != null) {
            btnPartMedium.text = mediumAmount
            btnPartMedium.visibility = View.VISIBLE
        }
        btnPartFull.text = full
    }

    /**
     * The remainder is hidden in both cases. A message is shown when text is given; a null text
     * only switches on the error state through setErrorState, with no message.
     */
    override fun showError(text: String?) {
        tvRemainderAmount.visibility = View.GONE
        text?.let {
            tilPayAmount.isErrorEnabled = true
            tilPayAmount.error = it
        } ?: tilPayAmount.setErrorState(true)
    }

    override fun setHint(hint: String) {
        tilPayAmount.hint = hint
    }

    override fun setRemainder(remainder: String) {
        // Without an attached context, the remainder text becomes empty.
        tvRemainderAmount.text = context?.getString(R.string.tax_details_partial_pay_dialog_debt_amount_pattern, remainder) ?: ""
    }

    override fun returnResult(payAmount: Long) {
        val data = Intent().putExtra(EXTRA_PAY_AMOUNT_RESULT, payAmount)
        // The result reaches only the fragment set as target, under its request code. If there is
        // no target, the amount is dropped but the sheet is still dismissed.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)

        dismiss()
    }

    companion object {

        private const val ARG_FULL_AMOUNT = "argument_full_amount"
        private const val ARG_MIN_AMOUNT = "argument_min_amount"
        const val EXTRA_PAY_AMOUNT_RESULT = "extra_pay_amount_result"

        /**
         * Use this factory so that the presenter factory can read both amounts from the arguments.
         */
        fun newInstance(fullAmount: Long, minAmount: Long) =
            SoltaZoDialogFragment().apply {
                arguments = bundleOf(
                    ARG_FULL_AMOUNT to fullAmount,
                    ARG_MIN_AMOUNT to minAmount
                )
            }

    }
}
