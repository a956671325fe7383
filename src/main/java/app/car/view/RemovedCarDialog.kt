/*
 * Bottom sheet dialog serving as the Moxy view for RemovedCarPresenter, with a restore button and
 * a clear caption button. Taps are forwarded to the presenter, which replies through the view
 * methods to set the title, close, or move on to another dialog. Each move shows the next dialog
 * on the parent fragment manager, then dismisses this one.
 */
package app.car.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.pribenix.RestoredCarDialog
import app.feed.notifications.NotificationErrorDialogFragment
import dialog.DetailBottomSheetDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.osagonotifications.dialogs.removedcar.RemovedCarPresenter
import ru.rosinsurances.android.R

class RemovedCarDialog : DetailBottomSheetDialog(), RemovedCarView {

    override fun getHeaderRes() = R.string.policy_car_removed_title
    override fun getSubtitleRes() = R.string.policy_car_removed_desc
    override fun getButtonTextRes() = R.string.btn_restore
    override fun getCaptionRes() = R.string.btn_clear

    /**
     * Built lazily from the app component; an empty bundle is used when arguments are missing, so
     * loadArguments always gets a value.
     */
    private val presenter: RemovedCarPresenter by moxyPresenter {
        App.appComponent().removedCarPresenter().apply {
            loadArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun showCarNumberDialog(number: String) {
        RestoredCarDialog.newInstance(number).show(parentFragmentManager, null)
        dismiss()
    }

    override fun close() {
        dismiss()
    }

    override fun showRemovedCarInfo() {
        NotificationErrorDialogFragment().show(parentFragmentManager, null)
        dismiss()
    }

    override fun showCarNumber(carNumber: String) {
        // carNumber fills the format argument of the header text.
        binding.titleText.text = getString(getHeaderRes(), carNumber)
    }

    private fun onRestoreClicked(v: View) {
        presenter.onRestoreClicked()
    }

    private fun onClearClicked(v: View) {
        presenter.onDeleteOkClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstButton.setOnClickListener(::onRestoreClicked)
        binding.secondButton.setOnClickListener(::onClearClicked)
    }

    companion object {
        /**
         * Puts the number in the arguments under the carNumber key; the presenter receives those
         * arguments when it is created.
         */
        fun newInstance(carNumber: String) = RemovedCarDialog().apply {
            arguments = bundleOf("carNumber" to carNumber)
        }
    }
}
