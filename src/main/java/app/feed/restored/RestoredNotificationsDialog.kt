/*
 * A bottom-sheet dialog about restored notifications that sends both button taps to its Moxy
 * presenter and carries out the commands the presenter sends back. The presenter is given this
 * fragment's arguments when it is built. Depending on what it decides, the dialog either just
 * closes, or opens the notification error dialog or the disabled-notifications dialog for a list
 * of car numbers and then dismisses itself.
 */
package app.feed.restored

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import dialog.DetailBottomSheetDialog
import app.feed.notifications.NotificationErrorDialogFragment
import moxy.ktx.MoxyKtxDelegate
import app.notifications.DisabledNotificationsDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.osagonotifications.dialogs.restorednotifications.RestoredNotificationsPresenter
import ru.rosinsurances.android.R

class RestoredNotificationsDialog : DetailBottomSheetDialog(), RestoredNotificationsView {

    /**
     * Moxy stores the presenter under the class name plus ".presenter". The factory builds it from
     * the app component and loads the fragment's arguments into it, or Bundle.EMPTY when no
     * arguments were set.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        RestoredNotificationsPresenter::class.java.name + ".presenter"
    ) {
        App.component().restoredNotificationsPresenter().apply {
            loadArguments(arguments ?: Bundle.EMPTY)
        }
    }
    private val presenter: RestoredNotificationsPresenter by presenterDelegate

    override fun getHeaderRes(): Int = R.string.policy_restored_notifications_title
    override fun getSubtitleRes(): Int = R.string.policy_restored_notifications_desc
    override fun getButtonTextRes(): Int = R.string.policy_disable_notifications
    override fun getCaptionRes(): Int = R.string.btn_clear

    override fun close() {
        dismiss()
    }

    override fun showRestoredNotifications() {
        NotificationErrorDialogFragment().show(parentFragmentManager, null)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstButton.setOnClickListener(::onPrimaryClick)
        binding.secondButton.setOnClickListener(::onSecondaryClick)
    }

    private fun onPrimaryClick(view: View) {
        presenter.onDisableClicked()
    }

    private fun onSecondaryClick(view: View) {
        presenter.onDisableOkClicked()
    }

    override fun showCarNumbers(carNumbers: List<String>) {
        DisabledNotificationsDialog.newInstance(carNumbers).show(parentFragmentManager, null)
        dismiss()
    }

    companion object {
        /**
         * The list goes into the arguments under "carNumbers", and the presenter factory passes
         * those arguments on to loadArguments.
         */
        fun newInstance(carNumbers: List<String>): RestoredNotificationsDialog {
            return RestoredNotificationsDialog().apply {
                arguments = bundleOf("carNumbers" to carNumbers)
            }
        }
    }

}
