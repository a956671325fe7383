/*
 * Bottom sheet telling the user all notifications are disabled, with two buttons routed to a Moxy
 * presenter that picks the outcome through DisabledNotificationsView callbacks; each callback ends
 * by dismissing this sheet, sometimes after showing a follow-up dialog.
 */
package app.notifications

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.feed.notifications.NotificationErrorDialogFragment
import app.feed.restored.RestoredNotificationsDialog
import dialog.DetailBottomSheetDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.osagonotifications.dialogs.disablednotifications.DisabledNotificationsPresenter
import ru.rosinsurances.android.R

class DisabledNotificationsDialog : DetailBottomSheetDialog(), DisabledNotificationsView {

    /**
     * Built once by moxyPresenter; restoreState receives the arguments from newInstance, or an
     * empty Bundle if none were set.
     */
    private val presenter by moxyPresenter {
        App.appComponent.getDisabledNotificationsPresenter().also {
            it.restoreState(arguments ?: Bundle.EMPTY)
        }
    }

    override fun getCaptionRes(): Int = R.string.btn_clear

    override fun getHeaderRes(): Int = R.string.policy_disabled_all_notifications_title

    override fun getSubtitleRes(): Int = R.string.policy_disabled_notifications_desc

    override fun getButtonTextRes(): Int = R.string.policy_return_notifications

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // firstButton maps to onRestoreClicked and secondButton to onOkClicked, via the private
        // handlers below.
        binding.firstButton.setOnClickListener(this::onAllNotificationsClick)
        binding.secondButton.setOnClickListener(this::onReturnNotificationsClick)
    }

    override fun showInfoDialog() {
        // Shown on parentFragmentManager so the follow-up dialog belongs to the same manager as
        // this sheet and outlives its dismiss().
        NotificationErrorDialogFragment()
            .show(parentFragmentManager, null)
        dismiss()
    }

    override fun showCarNumbersDialog(carNumbers: List<String>) {
        RestoredNotificationsDialog
            .newInstance(carNumbers)
            .show(parentFragmentManager, null)
        dismiss()
    }

    override fun close() {
        dismiss()
    }

    private fun onAllNotificationsClick(view: View) {
        presenter.onRestoreClicked()
    }

    private fun onReturnNotificationsClick(view: View) {
        presenter.onOkClicked()
    }

    companion object {

        fun newInstance(carNumbers: List<String>): DisabledNotificationsDialog {
            val dialog = DisabledNotificationsDialog()
            // The list is stored under "carNumbers", inside the Bundle the presenter gets through
            // restoreState.
            dialog.arguments = bundleOf(
                "carNumbers" to carNumbers
            )
            return dialog
        }
    }
}
