/*
 * Shows the paid-order screen with a payment date from "extra_date" and a description whose
 * support email span opens a support dialog. The dialog text is a template filled with
 * "extra_number" and the same date, both read from the arguments when the span is tapped.
 */
package info.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import basefragment.BaseBackFragment
import app.util.setClickableSpanText
import ru.syredex.android.support.SupportDialogFragment
import ru.rosinsurances.android.R

class OrderPaidFragment : BaseBackFragment(R.layout.fragment_fine_info_paid) {
    companion object {
        fun newInstance(arguments: Bundle): OrderPaidFragment {
            return OrderPaidFragment().apply { this.arguments = arguments }
        }
    }

    /**
     * Each missing argument is formatted in as an empty string, and a missing context yields empty
     * dialog text.
     */
    private fun showSupportDialog() = SupportDialogFragment.newInstance(
        text = context?.getString(
            R.string.threat_info_status_order_paid_support,
            arguments?.getString("extra_number") ?: "",
            arguments?.getString("extra_date") ?: ""
        ).orEmpty()
    ).show(childFragmentManager, "SendEmailDialogFragment")
    
    override fun View.initViews() {
        val date = arguments?.getString("extra_date") ?: ""
        findViewById<TextView>(R.id.tvDate).apply {
            text = date
            // An empty date hides the view with GONE instead of leaving a blank line.
            visibility = if (date.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // The same email is formatted into the text and passed to setClickableSpanText, keeping the
        // span target and shown text in step.
        val email = getString(R.string.support_email)
        val text = getString(R.string.threat_info_title_paid_description, email)

        requireViewById<TextView>(R.id.tvDescription).setClickableSpanText(
            text, email, action = ::showSupportDialog
        )
    }

}
