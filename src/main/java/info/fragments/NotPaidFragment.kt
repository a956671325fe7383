/*
 * Shows the not-paid fine screen and picks its title from the screen type in the arguments bundle
 * given to newInstance.
 */
package info.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import basefragment.BaseBackFragment
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.rosinsurances.android.R

class NotPaidFragment : BaseBackFragment(R.layout.fragment_fine_info_not_paid) {
    companion object {
        fun newInstance(arguments: Bundle): NotPaidFragment {
            return NotPaidFragment().apply { this.arguments = arguments }
        }
    }
    
    
    override fun View.initViews() {
        // Without "extra_type" the not-paid title shows; any type other than FINE_NOT_PAID gets
        // the overdue title.
        val screenType = arguments?.getParcelable<InfoPresenter.InfoScreenType>("extra_type") ?: InfoPresenter.InfoScreenType.FINE_NOT_PAID

        // setText takes a string resource id here. For example, FINE_ADDITIONAL_ACCRUAL is not
        // FINE_NOT_PAID, so it shows the overdue title.
        return requireViewById<TextView>(R.id.tvTitle).setText(
            if (screenType == InfoPresenter.InfoScreenType.FINE_NOT_PAID) R.string.fine_info_title_not_paid
            else R.string.fine_info_title_overdue
        )
    }
}
