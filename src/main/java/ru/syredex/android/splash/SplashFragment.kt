/*
 * Runs the splash screen and carries out the presenter's WelcomeView callbacks as navigation.
 * showContent first deals with notification permission on Android 13 and later, and every path
 * through it ends in presenter.start(). The presenter then calls one of the navigation callbacks:
 * main activity, welcome, registration or the other main activity. Most of these finish the host
 * activity so the user cannot go back to the splash.
 */
package ru.syredex.android.splash

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.fragment.findNavController
import basefragment.BaseBackFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.notification.SendTokenWorker
import dialog.ErrorBottomDialog
import ru.syredex.android.main.MainActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.welcome.WelcomeFragment
import ru.syredex.android.support.SupportDialogFragment
import ru.rosinsurances.android.R
import app.registration.welcome.WelcomeView

class SplashFragment : BaseBackFragment(R.layout.fragment_splash), WelcomeView {

    private val presenter by moxyPresenter { App.component.getSplashPresenter() }

    /**
     * Created as a field so it is registered before the fragment starts; the callback starts the
     * presenter whether permission was granted or denied.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            presenter.start()
        }

    override fun showProgress() {
        // Opens the main activity with the deeplink flag set, despite the callback's name.
        findNavController().navigate(R.id.action_splashFragment_to_mainActivity, MainActivity.withTagArguments(
            isDeeplink = true
        ))
        activity?.finish()
    }

    override fun showWelcomeDialog(type: WelcomeFragment.WelcomeType) {
        findNavController().navigate(R.id.action_splashFragment_to_welcomeFragment, WelcomeFragment.createArguments(type))
    }

    override fun showRegistrationError(
        message: String?,
        secondActionText: Int,
        secondActionType: ErrorBottomDialog.ErrorAction
    ) {
        val context = requireContext()
        // A null message is shown as empty text, and the dialog's second action is passed back to
        // presenter.onErrorAction.
        ErrorBottomDialog(context, message.orEmpty(), secondActionText, secondActionType, presenter::onErrorAction).show()
    }

    override fun hideProgress() {
        // Only queues the push-token worker; nothing on screen changes.
        SendTokenWorker.enqueue(requireContext())
    }

    override fun showContent() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices start at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationManagerCompat =
                NotificationManagerCompat.from(requireContext())

            if (notificationManagerCompat.areNotificationsEnabled()) {
                presenter.start()
            } else {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            presenter.start()
        }
    }

    override fun showEmptyState() {
        // Opens the system settings screen on top; the splash stays underneath.
        startActivity(Intent(Settings.ACTION_SETTINGS))
    }

    override fun showRetry() {
        findNavController().navigate(R.id.action_splashFragment_to_galmelorMainActivity)
        activity?.finish()
    }

    override fun showMessage(text: String?) {
       SupportDialogFragment.newInstance(text.orEmpty())
            .show(parentFragmentManager, "SendEmailDialogFragment")
    }

    override fun openRegistration(
        carId: Long?,
        vehicleNumber: String?,
        vehicleRegion: String?
    ) {
        findNavController().navigate(
            R.id.action_splashFragment_to_registrationActivity,
            RegistrationActivity.createExtras(
                carId = carId,
                vehicleNumber = vehicleNumber,
                vehicleRegion = vehicleRegion
            )
        )

        // Finishing after navigating keeps the splash activity out of the back stack below
        // registration.
        activity?.finish()
    }
}
