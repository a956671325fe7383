/*
 * Shows the registration screen as tabs in a ViewPager that is linked to a TabLayout. The
 * presenter is built with this fragment's arguments, decides the tab list on first attach, and
 * sends it back through showStories. It then sends the tab mode through showStoryPosition. Each
 * tab the user selects is passed to the presenter by position, and the presenter uses it for
 * analytics. The toolbar back action goes through the presenter, which calls finish.
 */
package ru.syredex.android.registration.inner.fines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.RegistrationFinesBinding
import app.stories.view.FullscreenStoriesView
import basefragment.BaseViewBindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import moxy.ktx.moxyPresenter
import registration2.RegistrationPagerAdapter
import registration2.RegistrationPagerAdapter.RegistrationItem
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

/**
 * Экран регистрации
 */
class FinesRegistrationFragment : BaseViewBindingFragment<RegistrationFinesBinding>(), FullscreenStoriesView {

    companion object {

        /**
         * The keys here must match the ones FinesRegistrationPresenter reads. A null carId is
         * stored as null and reads back as the default 0, which the presenter turns into null.
         */
        fun newArguments(
            withUserTransfer: Boolean,
            carId: Long?,
            vehicleNumber: String?,
            vehicleRegion: String?,
        ) =
            bundleOf(
                "argument_with_user_transfer" to withUserTransfer,
                "argument_car_id" to carId,
                "argument_vehicle_number" to vehicleNumber,
                "argument_vehicle_region" to vehicleRegion,
            )
    }

    /**
     * Falls back to Bundle.EMPTY when no arguments were set. In that case the presenter reads
     * defaults: no vehicle and no user-transfer tab.
     */
    private val presenter by moxyPresenter { App.appComponent.getFinesRegistrationPresenter().apply { arguments = this@FinesRegistrationFragment.arguments ?: Bundle.EMPTY } }

    private lateinit var registrationPagerAdapter: RegistrationPagerAdapter

    override fun showStoryPosition(position: Int) {
        // The presenter passes a TabLayout mode constant here, not a page index.
        binding.tabLayout.tabMode = position
    }

    override fun onViewReady() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab positions follow the same list given to showStories, so the presenter can
                // index its own tabItems with them.
                tab?.let { presenter.onTabSelected(tab.position) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun View.initViews() {
        binding.toolbar.apply {
            title = getString(R.string.registration_title)
            navigationIcon = null
            setNavigationOnClickListener(::onNavigationClick)
            elevation = 0f
        }
    }

    private fun onNavigationClick(v: View) = presenter.onBackClick()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegistrationFinesBinding =
        RegistrationFinesBinding.inflate(inflater, container, false)

    override fun finish() = requireActivity().onBackPressed()

    override fun showStories(tabItems: List<RegistrationItem>) {
        registrationPagerAdapter = RegistrationPagerAdapter(this, tabItems)
        binding.viewPager.adapter = registrationPagerAdapter
        // Keeps one page on each side of the current one alive off screen.
        binding.viewPager.offscreenPageLimit = 1

        TabLayoutMediator(binding.tabLayout, binding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = requireContext().getString(tabItems[position].title)
            }).attach()
    }

}
