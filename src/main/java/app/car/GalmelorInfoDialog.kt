/*
 * Shows a bottom sheet that asks what is wrong with a notification about a car and its policy. The
 * presenter comes from the app component and reads the car and policy numbers from the fragment
 * arguments. The first button reports a policy error and the second a car error. The presenter
 * replies by calling showPolicyNumberInfo, showCarPicker or showInfoDialog, and each of these
 * opens another dialog on the parent fragment manager and dismisses this sheet.
 */
package app.car

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import closing.InvalidatePolicyDialog
import dialog.DetailBottomSheetDialog
import moxy.ktx.moxyPresenter
import app.feed.notifications.NotificationErrorDialogFragment
import app.car.view.RemovedCarDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.osagonotifications.dialogs.info.GalmelorInfoPresenter
import ru.rosinsurances.android.R

class GalmelorInfoDialog : DetailBottomSheetDialog(), GalmelorInfoView {

    /**
     * A missing arguments bundle is replaced by an empty one, so readArguments always gets a
     * non-null bundle.
     */
    private val presenter: GalmelorInfoPresenter by moxyPresenter {
        App.appComponent.galmelorInfoPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun getHeaderRes(): Int {
        return R.string.policy_info_number_title
    }

    override fun getSubtitleRes(): Int {
        return R.string.policy_info_number_desc
    }

    override fun getCaptionRes(): Int {
        return R.string.policy_info_not_my_car
    }

    override fun getButtonTextRes(): Int {
        return R.string.policy_info_wrong
    }

    private fun onFirstButtonClick(view: View) {
        presenter.onPolicyErrorClicked()
    }

    private fun onSecondButtonClick(view: View) {
        presenter.onCarErrorClicked()
    }


    /**
     * The car number goes on to the removed-car dialog. That dialog is shown on the parent
     * manager, so it stays after this sheet closes.
     */
    override fun showCarPicker(carNumber: String) {
        RemovedCarDialog.newInstance(carNumber).show(parentFragmentManager, null)
        dismiss()
    }

    override fun showInfoDialog() {
        NotificationErrorDialogFragment().show(parentFragmentManager, null)
        dismiss()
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


    override fun showPolicyNumberInfo() {
        InvalidatePolicyDialog().show(parentFragmentManager, null)
        dismiss()
    }

    companion object {

        fun newInstance(carNumber: String, policyNumber: String) = GalmelorInfoDialog().apply {
            // The presenter receives this bundle in readArguments, so the key names carNumber and
            // policyNumber are part of its contract.
            arguments = bundleOf(
                "carNumber" to carNumber,
                "policyNumber" to policyNumber
            )
        }
    }
}
