/*
 * Shows the closed-status screen and puts the date from the "extra_date" argument, supplied
 * through newInstance's bundle, into its date field.
 */
package info.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import basefragment.BaseBackFragment
import ru.rosinsurances.android.R

class ClosedFragment : BaseBackFragment(R.layout.fragment_fine_info_closed) {
    companion object {
        fun newInstance(arguments: Bundle): ClosedFragment {
            return ClosedFragment().apply { this.arguments = arguments }
        }
    }
    
    
    override fun View.initViews() {
        // A missing bundle or date becomes an empty string, and the date view is then hidden with
        // GONE.
        val date = arguments?.getString("extra_date") ?: ""

        requireViewById<TextView>(R.id.tvDate).apply {
            text = date
            visibility = if (date.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

}
