/*
 * Shows the in-progress status screen with a support button that opens a support dialog prefilled
 * with the item number. onCreate reads "extra_number" into number before the view is built, so the
 * click handler can format the template with it.
 */
package info.fragments

import android.os.Bundle
import android.view.View
import basefragment.BaseBackFragment
import ru.syredex.android.support.SupportDialogFragment
import ru.rosinsurances.android.R

class InProgressFragment : BaseBackFragment(R.layout.fragment_fine_info_in_progress) {

    private var number: String? = null

    companion object {
        fun newInstance(arguments: Bundle): InProgressFragment {
            return InProgressFragment().apply { this.arguments = arguments }
        }
    }

    /**
     * The dialog is shown in childFragmentManager, and without a context its text is an empty
     * string.
     */
    private fun showSupportDialog() = SupportDialogFragment.newInstance(
        text = context?.getString(R.string.fines_support_template_in_progress, number.orEmpty()).orEmpty()
    ).show(childFragmentManager, "SendEmailDialogFragment")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing number is stored as an empty string rather than null.
        number = arguments?.getString("extra_number") ?: ""
    }

    override fun View.initViews() {
        return requireViewById<View>(R.id.btnSupport).setOnClickListener { showSupportDialog() }
    }

}
