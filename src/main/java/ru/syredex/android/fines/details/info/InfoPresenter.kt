/*
 * Drives a status info screen for a fine or an order. setArguments keeps the bundle and reads the
 * InfoScreenType from it. On first view attach the presenter uses that type to pick a child
 * fragment, a toolbar title and an analytics label, and passes them to the view and to
 * EventTracker. setArguments has to run before onFirstViewAttach; otherwise the type stays NONE
 * and each choice takes its fallback branch. InfoScreenType parcels itself by name so it can
 * travel inside the bundle.
 */
package ru.syredex.android.fines.details.info

import android.content.res.Resources
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics2.EventTracker
import androidx.core.os.bundleOf
import app.toolbar.state.InfoView
import info.fragments.AccrualFragment
import info.fragments.ClosedByUserFragment
import info.fragments.ClosedFragment
import info.fragments.InProgressFragment
import info.fragments.NotPaidFragment
import info.fragments.OrderNotPaidFragment
import info.fragments.OrderPaidFragment
import info.fragments.PaidFragment
import info.fragments.StatuteOfLimitationsFragment
import app.fines.partial.PartialFineInfoFragment
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class InfoPresenter(
    private val analyticsManager: EventTracker,
    private val resources: Resources
) : BasePresenter<InfoView>() {

    /**
     * The full argument bundle, passed on unchanged to most child fragments.
     */
    private var arguments = bundleOf()

    /**
     * NONE until setArguments runs; it selects the branch in all three when blocks.
     */
    private var type = InfoScreenType.NONE

    private fun updateTitle() {
        // ORDER_NOT_PAID has no title of its own here, so it shares the generic else title with
        // NONE.
        val titleRes = when (type) {
            InfoScreenType.FINE_IN_PROGRESS -> R.string.fine_info_title_in_progress
            InfoScreenType.FINE_NOT_PAID -> R.string.fine_info_title_not_paid
            // Paid fines and paid orders share one title but get different fragments and analytics
            // labels.
            InfoScreenType.FINE_PAID, InfoScreenType.ORDER_PAID -> R.string.fine_info_title_paid
            InfoScreenType.FINE_OVERDUE -> R.string.fine_info_title_overdue
            InfoScreenType.FINE_CLOSED -> R.string.fine_info_closed
            InfoScreenType.FINE_STATUTE_OF_LIMITATIONS -> R.string.statute_of_limitations_title
            InfoScreenType.FINE_PARTIAL -> R.string.fine_info_partial_payment_title
            InfoScreenType.FINE_CLOSED_BY_USER -> R.string.fine_closed_by_user_title
            InfoScreenType.FINE_ADDITIONAL_ACCRUAL, InfoScreenType.ORDER_ADDITIONAL_ACCRUAL -> R.string.fines_accrual
            else -> R.string.threat_info_status_toolbar_title
        }
        viewState.showTitle(titleRes)
    }

    private fun updateStatusIcon() {
        // FINE_NOT_PAID and FINE_OVERDUE both get NotPaidFragment, and both accrual types get
        // AccrualFragment. StatuteOfLimitationsFragment and ClosedByUserFragment are built without
        // the bundle, and NONE also falls back to StatuteOfLimitationsFragment.
        val fragment = when (type) {
            InfoScreenType.ORDER_NOT_PAID -> OrderNotPaidFragment.newInstance(arguments)
            InfoScreenType.ORDER_PAID -> OrderPaidFragment.newInstance(arguments)
            InfoScreenType.ORDER_ADDITIONAL_ACCRUAL -> AccrualFragment.newInstance(arguments)
            InfoScreenType.FINE_STATUTE_OF_LIMITATIONS -> StatuteOfLimitationsFragment()
            InfoScreenType.FINE_NOT_PAID -> NotPaidFragment.newInstance(arguments)
            InfoScreenType.FINE_IN_PROGRESS -> InProgressFragment.newInstance(arguments)
            InfoScreenType.FINE_OVERDUE -> NotPaidFragment.newInstance(arguments)
            InfoScreenType.FINE_PAID -> PaidFragment.newInstance(arguments)
            InfoScreenType.FINE_CLOSED -> ClosedFragment.newInstance(arguments)
            InfoScreenType.FINE_PARTIAL -> PartialFineInfoFragment.newInstance(arguments)
            InfoScreenType.FINE_CLOSED_BY_USER -> ClosedByUserFragment()
            InfoScreenType.FINE_ADDITIONAL_ACCRUAL -> AccrualFragment.newInstance(arguments)
            else -> StatuteOfLimitationsFragment()
        }

        viewState.showFragment(fragment)
    }

    private fun sendScreenAnalytics() {
        // Every named type has its own label here; only NONE reaches the generic fine label.
        val typeRes = when (type) {
            InfoScreenType.ORDER_NOT_PAID -> R.string.event_fine_details_status_info_screen_type_order_status
            InfoScreenType.ORDER_PAID -> R.string.event_fine_details_status_info_screen_type_order_paid
            InfoScreenType.ORDER_ADDITIONAL_ACCRUAL -> R.string.event_order_status_additional_accrual
            InfoScreenType.FINE_STATUTE_OF_LIMITATIONS -> R.string.event_fine_details_status_info_screen_type_statute_of_limitations
            InfoScreenType.FINE_NOT_PAID -> R.string.event_fine_details_status_info_screen_type_fine_not_paid
            InfoScreenType.FINE_IN_PROGRESS -> R.string.event_fine_details_status_info_screen_type_fine_in_progress
            InfoScreenType.FINE_OVERDUE -> R.string.event_fine_details_status_info_screen_type_overdue
            InfoScreenType.FINE_PAID -> R.string.event_fine_details_status_info_screen_type_fine_paid
            InfoScreenType.FINE_CLOSED -> R.string.event_fine_details_status_info_screen_type_fine_closed
            InfoScreenType.FINE_PARTIAL -> R.string.event_fine_details_status_info_screen_type_fine_partial
            InfoScreenType.FINE_CLOSED_BY_USER -> R.string.event_fine_details_status_info_screen_type_closed_by_user
            InfoScreenType.FINE_ADDITIONAL_ACCRUAL -> R.string.event_fine_status_additional_accrual
            else -> R.string.event_fine_details_status_info_screen_type_fine
        }

        // Sends one event with a single parameter. Both the parameter's key and its value are
        // resolved from string resources when the event is sent.
        analyticsManager.emit(
            R.string.event_fine_details_status_info_screen,
            mapOf(
                resources.getString(R.string.event_fine_details_status_info_screen_type) to
                        resources.getString(typeRes)
            )
        )
    }

    /**
     * Moxy calls this once when the first view attaches. The fragment is shown before the title is
     * set, and the analytics event goes out last.
     */
    override fun onFirstViewAttach() {
        updateStatusIcon()
        updateTitle()

        sendScreenAnalytics()
    }

    fun onCloseClicked() {
        viewState.goBack()
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
        // A missing or null "extra_type" leaves the screen as NONE.
        type = arguments.getParcelable<InfoScreenType>("extra_type") ?: InfoScreenType.NONE
    }

    /**
     * Parcelable by constant name: writeToParcel stores the name and the Creator turns it back
     * with valueOf, so a parcel only reads back if its name still matches a constant.
     */
    enum class InfoScreenType : Parcelable {
        NONE,
        ORDER_NOT_PAID,
        ORDER_PAID,
        ORDER_ADDITIONAL_ACCRUAL,
        FINE_STATUTE_OF_LIMITATIONS,
        FINE_NOT_PAID,
        FINE_IN_PROGRESS,
        FINE_OVERDUE,
        FINE_PAID,
        FINE_CLOSED,
        FINE_PARTIAL,
        FINE_CLOSED_BY_USER,
        FINE_ADDITIONAL_ACCRUAL;

        /**
         * No file descriptors are written, so the flags are 0.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.name)
        }

        class Creator : Parcelable.Creator<InfoScreenType> {
            override fun createFromParcel(source: Parcel): InfoScreenType {
                // A null string fails on !!, and a name that matches no constant makes valueOf
                // throw IllegalArgumentException.
                return InfoScreenType.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<InfoScreenType?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InfoScreenType> = Creator()
        }
    }
}
