/*
 * Shows the additional-accrual info screen and picks its title from the screen type in the
 * arguments bundle. newInstance only attaches the bundle, and initViews reads it when the view is
 * set up.
 */
package info.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import basefragment.BaseBackFragment
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.rosinsurances.android.R

class AccrualFragment : BaseBackFragment(R.layout.fragment_fine_info_accrual) {
    companion object {
        fun newInstance(arguments: Bundle): AccrualFragment {
            return AccrualFragment().apply { this.arguments = arguments }
        }
    }
    
    
    override fun View.initViews() {
        // With no bundle or no "extra_type", the type falls back to FINE_ADDITIONAL_ACCRUAL and
        // the fine title shows. Any other type gets the order title.
        val screenType = arguments?.getParcelable<InfoPresenter.InfoScreenType>("extra_type") ?: InfoPresenter.InfoScreenType.FINE_ADDITIONAL_ACCRUAL
        
        return requireViewById<TextView>(R.id.tvTitle).setText(
            when (screenType) {
                InfoPresenter.InfoScreenType.FINE_ADDITIONAL_ACCRUAL -> R.string.fine_info_additional_accrual_title
                else -> R.string.order_info_additional_accrual_title
            }
        )
    }

}
