/*
 * Opens the notification settings screen, optionally on behalf of a tapped notification.
 * createIntent packs a notification id, a tracking id and three flags into extras. onCreate first
 * logs the open and cancels the notification when the id is not -1. On a fresh start it then
 * passes the flags to a NotificationSettingsFragment placed in flContainer and added to the back
 * stack. That back-stack entry lets the first back press pop the fragment, and onBackPressed then
 * finishes the activity once no fragment is left.
 */
package ru.syredex.android.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.settings2.NotificationSettingsFragment
import app.push.PushEventLogger
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class SettingsActivity : AppCompatActivity(R.layout.layout_fragment_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trackNotificationOpened()

        // On restore the fragment manager brings the fragment back itself, so the replace runs
        // only when there is no saved state.
        if (savedInstanceState == null) {
            // Missing extras or a missing key read as false.
            val isOpenNotificationSettings = intent.extras?.getBoolean(EXTRA_IS_OPEN_NOTIFICATION_SETTINGS) ?: false
            val isOpenPushDetails = intent.extras?.getBoolean(EXTRA_IS_OPEN_PUSH_DETAILS) ?: false
            val isAskForNotificationsPermission = intent.extras?.getBoolean(EXTRA_IS_ASK_FOR_NOTIFICATIONS_PERMISSION) ?: false

            supportFragmentManager.beginTransaction()
                .also {
                    it.replace(
                        R.id.flContainer,
                        NotificationSettingsFragment.newInstance(isOpenNotificationSettings, isOpenPushDetails, isAskForNotificationsPermission)
                    )
                    it.addToBackStack(null)
                }
                .commit()
        }
    }

    private fun trackNotificationOpened() {
        // -1 marks no notification, both when the key is absent and when there are no extras; the
        // tracking id falls back to an empty string.
        val notificationId = intent.extras?.getInt(EXTRA_NOTIFICATION_ID, -1) ?: -1
        val notificationTrackingId = intent.extras?.getString(EXTRA_NOTIFICATION_TRACKING_ID, "") ?: ""

        if (notificationId != -1) {
            App.appComponent.pushEventLogger().logNotificationOpened(notificationId, notificationTrackingId, PushEventLogger.Event.OPEN)
            App.appComponent.notificationTracker().cancelNotification(notificationId)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // The default handling has popped the single back-stack entry, and with no fragment left
        // the activity would be empty, so it closes.
        if (supportFragmentManager.fragments.isEmpty()) {
            finish()
        }
    }

    companion object {
        /**
         * Every argument becomes an extra; passing -1 as notificationId makes the activity skip
         * logging and cancelling.
         */
        fun createIntent(
            context: Context,
            notificationId: Int,
            trackingId: String,
            isOpenNotificationSettings: Boolean,
            isOpenPushDetails: Boolean,
            isAskForNotificationsPermission: Boolean
        ): Intent {
            return Intent(context, SettingsActivity::class.java).also {
                it.putExtra(EXTRA_NOTIFICATION_ID, notificationId)
                it.putExtra(EXTRA_NOTIFICATION_TRACKING_ID, trackingId)

                it.putExtra(EXTRA_IS_OPEN_NOTIFICATION_SETTINGS, isOpenNotificationSettings)
                it.putExtra(EXTRA_IS_OPEN_PUSH_DETAILS, isOpenPushDetails)
                it.putExtra(EXTRA_IS_ASK_FOR_NOTIFICATIONS_PERMISSION, isAskForNotificationsPermission)
            }
        }

        private const val EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID"
        private const val EXTRA_NOTIFICATION_TRACKING_ID = "EXTRA_NOTIFICATION_TRACKING_ID"

        private const val EXTRA_IS_OPEN_NOTIFICATION_SETTINGS = "extra_is_open_notification_settings"
        private const val EXTRA_IS_OPEN_PUSH_DETAILS = "extra_is_open_push_details"
        private const val EXTRA_IS_ASK_FOR_NOTIFICATIONS_PERMISSION = "extra_is_ask_for_notifications_permission"
    }
}
