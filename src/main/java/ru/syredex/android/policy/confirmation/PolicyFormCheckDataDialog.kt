/*
 * Shows the loaded policy form as a bottom-sheet list and lets the user jump to the owner, drivers
 * or car form in edit mode. The presenter reads the "vehicle_plate" argument, loads the form and
 * sends back the finished item list through showItems. Edit clicks in the adapter go to
 * presenter.onEditClicked, which calls one of the three navigation methods. Each of those passes
 * the same plate and PolicyFormMode.EDIT to its target fragment. The binding exists only between
 * onCreateView and onDestroyView, so every safeBinding access must fall inside that window.
 */
package ru.syredex.android.policy.confirmation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import itemadapter.ItemAdapter
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import app.binding.PolicyFormCheckDataBinding
import app.model.screen.PolicyFormMode
import app.policy4.PolicyDraftView
import app.util.getErrorMessage
import app.util.showToastMessage
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.form.car.PolicyFormCarFragment
import ru.syredex.android.policy.form.drivers.PolicyFormDriversFragment
import ru.syredex.android.policy.form.owner.PolicyFormOwnerFragment
import ru.rosinsurances.android.R

class PolicyFormCheckDataDialog : MvpBottomSheetDialogFragment(), PolicyDraftView {

    /**
     * Arguments are read inside the factory, so the plate is set before the presenter's first load
     * uses it; with no arguments, the empty bundle leaves the plate as an empty string.
     */
    private val presenter by moxyPresenter {
        App.appComponent.policyFormCheckDataPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * No thread guard is used because the adapter is first touched in setupRecyclerView on the
     * main thread. Its listener passes each (item, bundle) click straight to the presenter.
     */
    private val adapter: ItemAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ItemAdapter(
            listener = presenter::onEditClicked
        )
    }

    private var binding: PolicyFormCheckDataBinding? = null
    /**
     * This throws a NullPointerException if it is read before onCreateView or after onDestroyView,
     * when binding is null.
     */
    private val safeBinding get() = binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(
            requireContext(),
            R.style.BottomSheetDialogTheme
        ).also {
            // Tapping outside the sheet does not dismiss it, so the close icon, which routes
            // through the presenter, is the visible way out.
            it.setCanceledOnTouchOutside(false)
            // When the dialog shows, this expands the sheet container (the parent of the fragment
            // view) fully. If the view is not attached yet, expansion is skipped and the sheet
            // keeps its default state.
            it.setOnShowListener { _ ->
                val bottomSheet =
                    view?.parent as View? ?: return@setOnShowListener
                BottomSheetBehavior.from(bottomSheet).state =
                    BottomSheetBehavior.STATE_EXPANDED
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PolicyFormCheckDataBinding.inflate(inflater, container, false)

        return safeBinding.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super so the destroyed view tree is not kept alive. Any
        // later safeBinding call will throw.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupClickListeners()
    }

    private fun setupRecyclerView() {
        safeBinding.policyFormList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        safeBinding.policyFormList.adapter = adapter
    }

    private fun setupClickListeners() {
        with(safeBinding) {
            closeIcon.setOnClickListener { presenter.onCloseClicked() }
        }
    }

    override fun showItems(items: List<Any>) {
        // The list is submitted through a post on the RecyclerView, so it runs later on the main
        // thread, after whatever is already queued, such as a pending layout.
        safeBinding.policyFormList.post {
            adapter.submitItems(items)
        }
    }

    override fun close() {
        dismiss()
    }

    override fun showMessage(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_policyFormCheckDataDialog_to_policyFormDriversFragment,
            PolicyFormDriversFragment.createArguments(vehiclePlate, PolicyFormMode.EDIT)
        )
    }

    /**
     * The error text is built from the payload only while a context exists. The dialog is
     * dismissed either way.
     */
    override fun showDetails(payload: Bundle) {
        context?.let { showToastMessage(it, payload.getErrorMessage(it)) }
        close()
    }

    override fun showUrl(vehiclePlate: String) {
        findNavController().navigate(
                R.id.action_policyFormCheckDataDialog_to_policyFormOwnerFragment,
                PolicyFormOwnerFragment.createArguments(vehiclePlate, PolicyFormMode.EDIT)
            )
    }

    override fun showTitle(vehiclePlate: String) {
        findNavController().navigate(
                R.id.action_policyFormCheckDataDialog_to_policyFormCarFragment,
                PolicyFormCarFragment.createArguments(vehiclePlate, PolicyFormMode.EDIT)
            )
    }

    companion object {

        /**
         * The "vehicle_plate" key must match the key that
         * PolicyFormCheckDataPresenter.readArguments reads.
         */
        fun createArguments(vehiclePlate: String) =
            bundleOf(
                "vehicle_plate" to vehiclePlate
            )
    }
}
