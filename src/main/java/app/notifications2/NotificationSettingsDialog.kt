/*
 * Gets the user to turn on notifications. On Android 13 and later it asks for the
 * POST_NOTIFICATIONS runtime permission; on older versions it opens the app's system notification
 * settings. With the ask flag set, the request starts as soon as the view is set up; otherwise it
 * waits for the open-settings button. A permission answer is posted as a fragment result on the
 * host activity's fragment manager, and the dialog then closes either way.
 */
package app.notifications2

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import dialog.BaseAppThemeDialogFragment
import ru.rosinsurances.android.R

class NotificationSettingsDialog : BaseAppThemeDialogFragment() {

    companion object {
        fun newInstance(isAskForNotificationsPermission: Boolean) =
            NotificationSettingsDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("argument_is_ask_for_notifications_permission", isAskForNotificationsPermission)
                }
            }
    }

    /**
     * Registered in a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; every answer goes to onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onPermissionResult(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_settings_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews(view)
    }

    // Asks for the permission only once, on the first view creation
    private fun requestPendingPermission() {
        if (arguments?.getBoolean("argument_is_ask_for_notifications_permission") == true) {
            requestNotificationPermission()
            // The fragment keeps its argument bundle across recreation, so clearing the flag here
            // stops a later view creation from prompting a second time.
            arguments?.putBoolean("argument_is_ask_for_notifications_permission", false)
        }
    }

    private fun setupViews(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.app_toolbar)
        toolbar.setTitle(R.string.settings_notification_title)
        toolbar.setNavigationOnClickListener(::onCloseClick)

        view.findViewById<View>(R.id.btnOpenSettings).setOnClickListener(::onOpenSettingsClick)
        view.findViewById<View>(R.id.btnSkip).setOnClickListener(::onSkipClick)

        requestPendingPermission()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onOpenSettingsClick(view: View) {
        requestNotificationPermission()
    }

    private fun onSkipClick(view: View) {
        dismiss()
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // Reports the result to whoever listens on the activity's fragment manager
        activity?.supportFragmentManager?.setFragmentResult(
            "update_notifications_permission_request_key",
            bundleOf("update_notifications_permission_extra_key" to isGranted)
        )

        // On denial openNotificationSettings starts the settings screen and then dismisses, so
        // both branches close the dialog.
        if (isGranted) {
            dismiss()
        } else {
            openNotificationSettings()
        }
    }

    private fun requestNotificationPermission() {
        // On Android 13 and later nothing happens when notifications are already enabled, and the
        // dialog stays open. Below 13 there is no runtime permission to ask for, so the user goes
        // straight to system settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            openNotificationSettings()
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent()
        // The extra keys depend on the API level: from O onward the platform's EXTRA_APP_PACKAGE
        // is used, and before O the package goes under app_package.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", context?.packageName)
            }
            else -> {
                // Older system settings expect the package and uid under these extras
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", context?.packageName)
                intent.putExtra("app_uid", context?.applicationInfo?.uid)
            }
        }
        // The dialog is dismissed right after settings start, so returning from settings does not
        // show it again.
        startActivity(intent)
        dismiss()
    }
}
