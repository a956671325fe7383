/*
 * Shows a settings screen with a toolbar and three rows, each of which swaps flContainer to
 * another fragment through replaceFragment and adds that transaction to the back stack. Two of the
 * rows are shown only when feature flags allow. Arguments set by newInstance can make the screen
 * open SettingsNotificationFragment on its own once the view is ready. After that, the flag is
 * cleared in the same arguments bundle, so this automatic step happens only once per instance.
 */
package app.settings2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.autopayment.AutoPaymentFragment
import app.binding.SettingsBinding
import usertransfer.UserTransferFragment
import basefragment.BaseViewBindingFragment
import notification.view.SettingsNotificationFragment
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class NotificationSettingsFragment : BaseViewBindingFragment<SettingsBinding>() {

    private fun openInitialScreen() {
        // Null arguments or a missing key count as false, so nothing opens.
        if (arguments?.getBoolean(ARGUMENT_IS_OPEN_NOTIFICATION_SETTINGS) == true) {
            // Both options default to false when absent and are passed on to
            // SettingsNotificationFragment.
            val isOpenPushDetails = arguments?.getBoolean(ARGUMENT_IS_OPEN_PUSH_DETAILS) ?: false
            val isAskForPermission = arguments?.getBoolean(
                ARGUMENT_IS_ASK_FOR_NOTIFICATION_PERMISSION
            ) ?: false
            replaceFragment(
                SettingsNotificationFragment.newInstance(isOpenPushDetails, isAskForPermission)
            )
            // Clearing the flag in this bundle stops a later onViewReady, for example after
            // returning from the back stack, from opening the screen again.
            arguments?.putBoolean(ARGUMENT_IS_OPEN_NOTIFICATION_SETTINGS, false)
        }
    }

    /**
     * Automatic navigation runs here, not in initViews, so it happens after the views are set up.
     */
    override fun onViewReady() {
        openInitialScreen()
    }

    override fun View.initViews() {
        findViewById<Toolbar>(R.id.app_toolbar).apply {
            title = getString(R.string.settings_title)
            // Back from the toolbar goes to the activity, which pops the last replace transaction
            // if there is one.
            setNavigationOnClickListener { navigateBack(it) }
        }
        binding.clNotification.setOnClickListener {
            // The notification row opens the plain SettingsNotificationFragment with no options.
            openNotificationsList(it)
        }
        (binding.clUserTransfer).apply {
            setOnClickListener {
                // The user transfer row opens UserTransferFragment.newInstance(true).
                openPushDetails(it)
            }
            // The row is shown if any one of the five insurance flags is on, and hidden only when
            // all five are off.
            isVisible = App.appComponent.insuranceFeatureFlags().let {
                it.isNewFines() || it.isOldFines() ||
                        it.isNewFinesInapp() || it.isRustore() ||
                        it.isFinesXiaomi()
            }
        }
        (binding.clAutoPayments).apply {
            setOnClickListener {
                openPermissionRequest(it)
            }
            // The auto-payment row is shown only when featureFlags reports id 183 as enabled.
            isVisible = App.appComponent
                .featureFlags()
                .isEnabled(183)
        }
    }

    private fun navigateBack(view: View) {
        activity?.onBackPressed()
    }

    private fun openNotificationsList(view: View) {
        replaceFragment(SettingsNotificationFragment())
    }

    private fun openPushDetails(view: View) {
        replaceFragment(UserTransferFragment.newInstance(true))
    }

    private fun openPermissionRequest(view: View) {
        replaceFragment(AutoPaymentFragment())
    }

    /**
     * Does nothing when the fragment has no activity. The first two animations play on forward
     * navigation and the last two on a back pop. Because the transaction goes onto the back stack,
     * Back restores this screen.
     */
    private fun replaceFragment(fragment: Fragment) {
        activity?.supportFragmentManager?.run {
            beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right
                )
                replace(R.id.flContainer, fragment)
                addToBackStack(null)
                commit()
            }
        }
    }

    companion object {
        /**
         * These keys are read in openInitialScreen and written by newInstance.
         */
        private const val ARGUMENT_IS_OPEN_NOTIFICATION_SETTINGS =
            "argument_is_open_notification_settings"

        private const val ARGUMENT_IS_OPEN_PUSH_DETAILS = "argument_is_open_push_details"

        private const val ARGUMENT_IS_ASK_FOR_NOTIFICATION_PERMISSION =
            "argument_is_ask_for_notifications_permission"

        /**
         * Any screen opens automatically only when isOpenNotificationSettings is true; the other
         * two flags only shape that screen.
         */
        fun newInstance(
            isOpenNotificationSettings: Boolean,
            isOpenPushDetails: Boolean,
            isAskForNotificationPermission: Boolean,
        ): NotificationSettingsFragment {
            return NotificationSettingsFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_IS_OPEN_NOTIFICATION_SETTINGS to isOpenNotificationSettings,
                    ARGUMENT_IS_OPEN_PUSH_DETAILS to isOpenPushDetails,
                    ARGUMENT_IS_ASK_FOR_NOTIFICATION_PERMISSION to isAskForNotificationPermission,
                )
            }
        }
    }

    /**
     * Passes false for attaching because the fragment framework adds the returned view to the
     * container itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SettingsBinding = SettingsBinding.inflate(inflater, container, false)
}
