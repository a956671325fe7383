/*
 * Shows a bottom sheet that lets the user turn off notifications either for one car or for all
 * cars. The presenter is built from the app component and reads the car numbers from the fragment
 * arguments, and each button click is forwarded to it. The presenter answers through the view
 * methods. Each show method opens a follow-up dialog on the parent fragment manager and then
 * dismisses this sheet, so only the follow-up stays on screen.
 */
package app.car

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import dialog.DetailBottomSheetDialog
import moxy.ktx.moxyPresenter
import app.feed.notifications.NotificationErrorDialogFragment
import app.notifications.DisabledNotificationsDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.osagonotifications.dialogs.info.DisableNotificationsPresenter
import ru.rosinsurances.android.R

class DisableNotificationsDialog : DetailBottomSheetDialog(), DisableNotificationsView {

    /**
     * Moxy creates the presenter on first access. When the fragment has no arguments an empty
     * bundle is passed instead, so readArguments never receives null.
     */
    private val presenter: DisableNotificationsPresenter by moxyPresenter {
        App.appComponent.disableNotificationsPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun getHeaderRes(): Int {
        return R.string.policy_disable_notifications_title
    }

    override fun getSubtitleRes(): Int {
        return R.string.policy_disable_notifications_desc
    }

    override fun getCaptionRes(): Int {
        return R.string.policy_disable_notifications_for_cars
    }

    /**
     * setSelectedCar uses this string as a format and fills in the car number.
     */
    override fun getButtonTextRes(): Int {
        return R.string.policy_disable_notifications_for_car
    }

    private fun onFirstButtonClick(view: View) {
        presenter.onDisableCarClicked()
    }

    private fun onSecondButtonClick(view: View) {
        presenter.onDisableAllClicked()
    }

    /**
     * The single car is wrapped in a one-element list because the follow-up dialog takes a list of
     * numbers.
     */
    override fun showSelectedCar(selectedCar: String) {
        DisabledNotificationsDialog.newInstance(
            listOf(selectedCar)
        ).show(parentFragmentManager, null)
        dismiss()
    }

    override fun showCarNumbers(carNumbers: List<String>) {
        DisabledNotificationsDialog.newInstance(carNumbers).show(parentFragmentManager, null)
        dismiss()
    }

    override fun showInfoDialog() {
        NotificationErrorDialogFragment().show(parentFragmentManager, null)
        dismiss()
    }

    override fun setSelectedCar(selectedCar: String) {
        binding.firstButton.text = getString(
            getButtonTextRes(),
            selectedCar
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyCaptionStyle(
            ru.rosinsurances.android.R.color.button_secondary,
            ru.rosinsurances.android.R.color.base_black
        )

        binding.firstButton.setOnClickListener(this::onFirstButtonClick)
        binding.secondButton.setOnClickListener(this::onSecondButtonClick)
    }

    companion object {
        fun newInstance(
            selectedCarNumber: String,
            carNumbers: List<String>
        ) = DisableNotificationsDialog().apply {
            // The presenter receives this bundle in readArguments, so these key names are part of
            // its contract.
            arguments = bundleOf(
                "selectedCarNumber" to selectedCarNumber,
                "carNumbers" to carNumbers
            )
        }
    }
}
