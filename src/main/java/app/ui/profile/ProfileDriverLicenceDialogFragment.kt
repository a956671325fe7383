/*
 * Bottom sheet for attaching an STS to an organisation. The presenter reads the STS number from
 * the arguments under "argument_sts_number". The presenter fills the list through
 * setOrganizationItems, and taps on rows go back to it through onItemClick. The attach button and
 * the close icon both hand off to the presenter, which shows progress through showLoading,
 * showContent and showError and closes the sheet through close.
 */
package app.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.getErrorMessage
import app.util.showToastMessage
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import profile.transport.organization.TransportOrganizationAdapter
import profile.transport.organization.TransportOrganizationVO
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.transport.dialog.AttachStsToOrganizationPresenter
import stsview.AttachStsView

/**
 * Lists the profile's organisations; the one picked gets the car's STS attached to it.
 */
class ProfileDriverLicenceDialogFragment : MvpBottomSheetDialogFragment(), AttachStsView {

    /**
     * readArguments runs when the presenter is created, so the STS number has to be in the
     * arguments before that. create() puts it there.
     */
    private val presenter: AttachStsToOrganizationPresenter by moxyPresenter {
        App.appComponent.attachStsToOrganizationPresenter.apply { readArguments(arguments) }
    }

    /**
     * Created together with the fragment. If a click comes with a null payload, it is passed on as
     * Bundle.EMPTY.
     */
    private val adapter = TransportOrganizationAdapter { item, payload -> presenter.onItemClick(item, payload ?: Bundle.EMPTY) }
    /**
     * These are set in onViewCreated. Reading them earlier throws, so the view methods below need
     * the view to exist.
     */
    private lateinit var progress: ProgressBar
    private lateinit var attachButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_profile_attach_sts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rvOrganizations).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ProfileDriverLicenceDialogFragment.adapter
        }
        progress = view.findViewById(R.id.pbLoading)
        attachButton = view.findViewById(R.id.btnAttach)
        attachButton.setOnClickListener { presenter.attachSts() }
        view.findViewById<View>(R.id.ivClose).setOnClickListener { presenter.close() }
    }

    /**
     * The list can mix item types, and only TransportOrganizationVO entries are checked. Example:
     * one checked organisation enables the button, while an empty list or one with nothing checked
     * disables it.
     */
    override fun setOrganizationItems(items: List<Any>) {
        adapter.updateItems(items)
        // Attaching needs an organisation picked.
        attachButton.isEnabled = items.any { it is TransportOrganizationVO && it.isChecked }
    }

    override fun showLoading() {
        progress.isVisible = true
    }

    override fun showContent() {
        progress.isVisible = false
    }

    /**
     * The progress bar is hidden before the toast. When the sheet is detached there is no context,
     * so no message is shown.
     */
    override fun showError(bundle: Bundle) {
        progress.isVisible = false
        context?.let { it.showToastMessage(bundle.getErrorMessage(it)) }
    }

    override fun close() {
        dismiss()
    }

    companion object {
        /**
         * The STS number is read back under "argument_sts_number" when the presenter is created.
         */
        fun create(stsNumber: String) = ProfileDriverLicenceDialogFragment().apply {
            arguments = bundleOf("argument_sts_number" to stsNumber)
        }
    }
}
