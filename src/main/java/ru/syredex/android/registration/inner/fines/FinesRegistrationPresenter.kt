/*
 * Decides which registration tabs the view shows and reports tab selections to analytics. On first
 * attach it builds the list from the fragment's arguments and keeps it in tabItems. It then pushes
 * the list and a matching TabLayout mode to the view. onTabSelected indexes that same list, so
 * positions are only valid after the first attach has run.
 */
package ru.syredex.android.registration.inner.fines

import android.os.Bundle
import analytics2.EventTracker
import app.stories.view.FullscreenStoriesView
import com.google.android.material.tabs.TabLayout
import registration2.RegistrationPagerAdapter
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.registration.RegistrationActivity
import ru.rosinsurances.android.R

class FinesRegistrationPresenter(
    private val analyticsManager: EventTracker
) : BasePresenter<FullscreenStoriesView>() {

    companion object {

    }

    lateinit var arguments: Bundle

    private var tabItems: List<RegistrationPagerAdapter.RegistrationItem> = emptyList()

    private fun buildTabItems(): List<RegistrationPagerAdapter.RegistrationItem> {
        // A missing or zero car id becomes null.
        val vehicleId = arguments.getLong("argument_car_id", 0).takeUnless { it == 0L }
        val vehicleNumber = arguments.getString("argument_vehicle_number")
        val vehicleRegion = arguments.getString("argument_vehicle_region")
        val withUserTransfer = arguments.getBoolean("argument_with_user_transfer")

        // Transport and driver's licence tabs are always present, and the user-transfer tab is
        // added only when the flag is set, giving two or three items.
        return buildList {
            add(RegistrationPagerAdapter.RegistrationItem.Transport(RegistrationActivity.RegistrationMode.REGISTRATION, vehicleId, vehicleNumber, vehicleRegion))
            add(RegistrationPagerAdapter.RegistrationItem.DlItem)

            if (withUserTransfer) {
                add(RegistrationPagerAdapter.RegistrationItem.UserTransferItem)
            }
        }
    }

    private fun loadTabs() {
        tabItems = buildTabItems()
        viewState.showStories(tabItems)
        updateTabMode()
    }

    private fun updateTabMode() {
        // Four or more tabs scroll and fewer are fixed width. For example, three tabs give
        // MODE_FIXED.
        val mode = if (tabItems.size >= 4) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
        viewState.showStoryPosition(mode)
    }

    override fun onFirstViewAttach() {
        loadTabs()
    }

    fun onBackClick() {
        viewState.finish()
    }

    fun onTabSelected(position: Int) {
        val tab = tabItems[position]
        // As a when expression with no else branch, this compiles only while these three cases
        // cover every RegistrationItem subtype.
        val eventId = when (tab) {
            is RegistrationPagerAdapter.RegistrationItem.Transport -> R.string.event_welcome_add_grz
            is RegistrationPagerAdapter.RegistrationItem.DlItem -> R.string.event_welcome_add_dl
            is RegistrationPagerAdapter.RegistrationItem.UserTransferItem -> R.string.event_welcome_user_transfer
        }

        analyticsManager.trackEvent(eventId)
    }
}
