/*
 * Shows the paid-fine screen and fills its date field from the "extra_date" argument given to
 * newInstance through the bundle.
 */
package info.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import basefragment.BaseBackFragment
import ru.rosinsurances.android.R

class PaidFragment : BaseBackFragment(R.layout.fragment_fine_info_paid) {
    companion object {
        fun newInstance(arguments: Bundle): PaidFragment {
            return PaidFragment().apply { this.arguments = arguments }
        }
    }
    
    
    override fun View.initViews() {
        // No bundle or no date gives an empty string, which hides the date view with GONE instead
        // of leaving a blank line.
        val date = arguments?.getString("extra_date") ?: ""

        requireViewById<TextView>(R.id.tvDate).apply {
            text = date
            visibility = if (date.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

}
