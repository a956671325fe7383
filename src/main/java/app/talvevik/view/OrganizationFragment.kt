/*
 * Screen showing an organization's item list, driven by a Moxy presenter built from this
 * fragment's arguments. initViews wires the toolbar, the list and the check-fines button to
 * presenter callbacks. The presenter answers through OrganizationView: it fills the adapter,
 * toggles the button, shows loading, dialogs and errors, or opens other screens. The organization
 * id travels in the arguments under "argument_id".
 */
package app.talvevik.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import basefragment.BaseViewBindingFragment
import app.binding.FragmentOrganizationBinding
import cards.DocumentType
import app.loading.LoadingDialog
import moxy.ktx.moxyPresenter
import adapters.PolicyAdapter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util.getErrorMessage
import app.util.showToastMessage

class OrganizationFragment : BaseViewBindingFragment<FragmentOrganizationBinding>(), OrganizationView {

    companion object {

        /**
         * The id goes into arguments so it survives fragment recreation and reaches the presenter
         * through the arguments handed over below.
         */
        fun newInstance(id: Long): OrganizationFragment {
            return OrganizationFragment().apply {
                arguments = bundleOf("argument_id" to id)
            }
        }
    }

    /**
     * A fragment without arguments gives the presenter Bundle.EMPTY instead of null.
     */
    private val presenter by moxyPresenter {
        App.component.getProfileOrganizationPresenter().apply {
            arguments = this@OrganizationFragment.arguments ?: Bundle.EMPTY
        }
    }

    /**
     * Null until initViews runs, so a showItems call before then is silently dropped.
     */
    private var adapter: PolicyAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOrganizationBinding {
        return FragmentOrganizationBinding.inflate(inflater, container, false)
    }

    override fun View.initViews() = with(binding) {
        toolbar.toolbar.apply {
            title = this.context.getString(R.string.organization_title)
            setNavigationOnClickListener {
                presenter.onBackClick()
            }

            // Every menu item leads to onNameClick, because the listener ignores which item was
            // chosen; returning true marks the click as handled.
            inflateMenu(R.menu.menu_profile_edit)
            setOnMenuItemClickListener {
                presenter.onNameClick()
                true
            }
        }

        // Null extras from the adapter are replaced with Bundle.EMPTY, so the presenter always
        // receives a Bundle.
        adapter = PolicyAdapter { item, extras ->
            presenter.onItemClick(item, extras ?: Bundle.EMPTY)
        }

        recyclerView.layoutManager = LinearLayoutManager(this@initViews.context)
        recyclerView.adapter = adapter

        btnCheckFines.setOnClickListener {
            presenter.onRetryClick()
        }
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showItems(items: List<Any>) {
        adapter?.submitItems(items)
    }

    override fun openProfileDocument(id: Long) {
        val intent = ProfileCommonDocumentActivity.createDocumentIntent(requireContext(), DocumentType.TRANSPORT, id)
        startActivity(intent)
    }

    override fun openAddingScreen(id: Long) {
        // The id is passed as the organizationId argument of the adding screen.
        val intent = AddingActivity.createIntent(requireContext(), DocumentType.TRANSPORT, organizationId = id)
        startActivity(intent)
    }

    override fun showLoading() {
        // The loading dialog lives in the parent fragment manager, so showContent must dismiss it
        // through that same manager.
        LoadingDialog.show(parentFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun setCheckFinesVisible(visible: Boolean) {
        binding.btnCheckFines.isVisible = visible
    }

    override fun showSupportDialog() {
        SupportDialogFragment().show(childFragmentManager, "SendEmailDialogFragment")
    }

    override fun showConfirmDialog(name: String) {
        // Skipped while the fragment has no context; only the positive button calls onDeleteClick,
        // and the negative button just closes the dialog.
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_organization_dialog_message, name))
                .setPositiveButton(R.string.app_yes) { _, _ ->
                    presenter.onDeleteClick()
                }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    override fun openMainScreen() {
        // Opens the main screen with the "tag_fines" tag, then finishes the host activity so that
        // back navigation does not return here.
        startActivity(MainActivity.createIntent(requireContext(), "tag_fines"))
        requireActivity().finish()
    }

    override fun showError(payload: Bundle) {
        // Dropped while detached; getErrorMessage turns the payload into the toast text.
        context?.let { showToastMessage(it, getErrorMessage(payload, it)) }
    }
}
