/*
 * Hosts a two-page ViewPager2 with tabs and lets the presenter decide which page is current. A
 * fragment result carrying a page index goes to presenter.selectPage, and the presenter answers
 * through showPage, which moves the pager.
 */
package app.uinhelp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.PayByUinPagerBinding
import app.braridex.RegistrationByUinFragment
import app.uinpager.PayByUinPagerView
import basefragment.BaseViewBindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import ixvibex.PayByUinQrScanFragment
import moxy.ktx.moxyPresenter
import ru.rosinsurances.android.R
import ru.syredex.android.uin.pages.PayByUinPagerPresenter

/**
 * Pay by UIN with the QR scanner beside the entry form: page 0 scans the UIN, page 1 enters it.
 * Either page asks for the other through "pager_request_key" on the activity's fragment manager.
 */
class PayByUinHelpFragment : BaseViewBindingFragment<PayByUinPagerBinding>(), PayByUinPagerView {

    /**
     * moxyPresenter creates and keeps the presenter through Moxy, so it survives configuration
     * changes of this fragment.
     */
    private val presenter by moxyPresenter { PayByUinPagerPresenter() }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PayByUinPagerBinding =
        PayByUinPagerBinding.inflate(inflater, container, false)

    override fun View.initViews() {
        // The adapter is bound to this fragment, so the page fragments live in its child fragment
        // manager.
        binding.viewPager.adapter = object : FragmentStateAdapter(this@PayByUinHelpFragment) {
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment =
                if (position == 0) PayByUinQrScanFragment() else RegistrationByUinFragment()
        }
        // Tab titles follow the same index rule as createFragment: 0 is scanning, and any other
        // position is the entry form. The mediator is attached after the adapter is set, because
        // attach fails on a pager without one.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.scan_qr else R.string.pay_by_order_uin_title)
        }.attach()
        // Tied to viewLifecycleOwner, so the listener goes away with the view; a bundle without
        // "pager_extra_key" reads as 0, the scan page.
        requireActivity().supportFragmentManager.setFragmentResultListener("pager_request_key", viewLifecycleOwner) { _, bundle ->
            presenter.selectPage(bundle.getInt("pager_extra_key"))
        }
    }

    override fun showPage(position: Int) {
        // ViewPager2 clamps the index into 0..1 and scrolls to the page smoothly.
        binding.viewPager.currentItem = position
    }
}
