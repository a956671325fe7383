/*
 * Shows an error bottom sheet whose title, description and button text come from the three
 * resource getters. A tap on the button goes to the presenter. The presenter is created through
 * the app component and kept by Moxy. As a SupportDialogView, this sheet opens the support dialog
 * when showSupportDialog is called.
 */
package app.feed.notifications

import android.os.Bundle
import android.view.View
import dialog.TextBottomSheetDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.osagonotifications.dialogs.error.ErrorDialogPresenter
import ru.syredex.android.support.SupportDialogFragment
import ru.rosinsurances.android.R

class NotificationErrorDialogFragment : TextBottomSheetDialog(), SupportDialogView {

    private val presenter: ErrorDialogPresenter by moxyPresenter { App.component().errorDialogPresenter() }

    override fun getTitleRes(): Int = R.string.policy_notifications_error_title
    override fun getDescriptionRes(): Int = R.string.policy_notifications_error_desc
    override fun getActionTextRes(): Int = R.string.policy_notifications_error_write_to_support

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener(::onSupportClick)
    }

    private fun onSupportClick(view: View) {
        presenter.onSupportClicked()
    }

    override fun showSupportDialog() {
        // Hosted by the parent's fragment manager with no tag, so it is added next to this sheet,
        // not inside it.
        SupportDialogFragment().show(parentFragmentManager, null)
    }
}
