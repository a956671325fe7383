/*
 * Shows a bottom-sheet thank-you after a valid address; the close icon and the accept button both
 * just dismiss it. However the sheet closes, onDismiss asks the presenter to reload widgets and
 * then navigates to the main activity.
 */
package ru.syredex.android.communal.thanks

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.binding.CommunalThanksDialogBinding
import moxy.MvpBottomSheetDialogFragment
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class CommunalThanksDialog : MvpBottomSheetDialogFragment(), MvpView {

    private var binding: CommunalThanksDialogBinding? = null

    private val presenter by moxyPresenter { App.from().communalThanksPresenter() }

    /**
     * Has the View.OnClickListener shape, so both buttons can pass it as a function reference.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommunalThanksDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Widgets are refreshed before navigating, and super.onDismiss runs only after both.
        presenter.refreshWidgets()
        findNavController().navigate(R.id.action_communalThanksDialog_to_mainActivity)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            ivClose.setOnClickListener(::onCloseClick)
            btnAccept.setOnClickListener(::onCloseClick)
        }
    }
}
