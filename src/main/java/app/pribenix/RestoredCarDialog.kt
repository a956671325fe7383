/*
 * Shows a bottom-sheet dialog for a restored car, passes its two button taps to
 * RestoredCarPresenter and carries out the commands the presenter sends back through
 * RestoredCarView. The presenter comes from the app component and is given the dialog's arguments,
 * which newInstance fills with the car number.
 */
package app.pribenix

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import dialog.DetailBottomSheetDialog
import moxy.ktx.moxyPresenter
import app.feed.notifications.NotificationErrorDialogFragment
import app.car.view.RemovedCarDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.osagonotifications.dialogs.restoredcar.RestoredCarPresenter
import ru.rosinsurances.android.R

class RestoredCarDialog : DetailBottomSheetDialog(), RestoredCarView {

    /**
     * moxyPresenter keeps one presenter across configuration changes, so loadArguments runs only
     * when Moxy creates it. A dialog with no arguments passes Bundle.EMPTY.
     */
    private val presenter by moxyPresenter {
        App.component()
            .restoredCarPresenter()
            .also { it.loadArguments(arguments ?: Bundle.EMPTY) }
    }

    override fun getButtonTextRes(): Int = R.string.btn_remove

    override fun getCaptionRes(): Int = R.string.btn_clear

    override fun getHeaderRes(): Int = R.string.policy_car_restored_title

    override fun getSubtitleRes(): Int = R.string.policy_car_restored_desc

    /**
     * Formats the subtitle string resource with carNumber as its argument.
     */
    override fun showCarNumber(carNumber: String) {
        binding.infoText.text = getString(getSubtitleRes(), carNumber)
    }

    /**
     * The next dialog is shown on the parent's fragment manager before this one dismisses itself,
     * so it stays up afterwards.
     */
    override fun showConfirmationDialog(carNumber: String) {
        RemovedCarDialog.newInstance(carNumber).show(parentFragmentManager, null)
        dismiss()
    }

    override fun close() {
        dismiss()
    }

    override fun showInfoDialog() {
        NotificationErrorDialogFragment().show(parentFragmentManager, null)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstButton.setOnClickListener {
            presenter.onRemoveClicked()
        }
        binding.secondButton.setOnClickListener {
            presenter.onRestoreOkClicked()
        }
    }

    companion object {

        fun newInstance(carNumber: String): RestoredCarDialog {
            val dialog = RestoredCarDialog()

            dialog.arguments = bundleOf("carNumber" to carNumber)
            return dialog
        }
    }
}
