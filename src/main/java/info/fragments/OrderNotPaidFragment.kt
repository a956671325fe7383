/*
 * Shows the unpaid-order screen, whose description carries the support email as a tappable span.
 * Tapping it calls showSupportDialog, which fills a support template with the "extra_number"
 * argument and shows the dialog in childFragmentManager.
 */
package info.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import basefragment.BaseBackFragment
import app.util.setClickableSpanText
import ru.syredex.android.support.SupportDialogFragment
import ru.rosinsurances.android.R

class OrderNotPaidFragment : BaseBackFragment(R.layout.fragment_order_info_not_paid) {
    companion object {
        fun newInstance(arguments: Bundle):OrderNotPaidFragment {
            return OrderNotPaidFragment().apply { this.arguments = arguments }
        }
    }

    /**
     * A missing number is formatted in as an empty string, and without a context the dialog text
     * is empty.
     */
    private fun showSupportDialog() = SupportDialogFragment.newInstance(
        text = context?.getString(
            R.string.threat_info_status_order_not_paid_support,
            arguments?.getString("extra_number") ?: ""
        ).orEmpty()
    ).show(childFragmentManager, "SendEmailDialogFragment")

    override fun View.initViews() {
        // The same email string is formatted into the text and passed to setClickableSpanText, so the
        // span target matches the shown text.
        val email = getString(R.string.support_email)
        val text = getString(R.string.threat_info_status_description, email)
        // The action is passed as a function reference, so the dialog is built only when the span
        // is tapped.
        requireViewById<TextView>(R.id.tvDescription).setClickableSpanText(
            text, email, action = ::showSupportDialog
        )
    }
}
