/*
 * Bottom sheet listing options to add to the profile, driven by a Moxy presenter that receives the
 * fragment's arguments when it is created. A tapped option's view id goes to the presenter, and
 * the presenter answers through the view interface. It either toggles the organization option or
 * supplies a result Bundle. That Bundle is posted to the parent fragment manager under
 * "request_key_bottom_adding", and then the sheet closes. The sheet is forced to its expanded
 * state each time the dialog is shown.
 */
package app.organization3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class BottomAddingDialogFragment : MvpBottomSheetDialogFragment(), BottomAddingView {

    /**
     * The presenter is built once by moxyPresenter, and bindArguments gets Bundle.EMPTY when the
     * fragment was created without arguments, so it always receives a non-null Bundle.
     */
    private val presenter by moxyPresenter {
        App.component().profileBottomAddingPresenter().apply {
            bindArguments(this@BottomAddingDialogFragment.arguments ?: Bundle.EMPTY)
        }
    }

    private lateinit var closeButton: ImageView
    private lateinit var transportContainer: LinearLayout
    private lateinit var organizationContainer: LinearLayout
    private lateinit var dlContainer: LinearLayout
    private lateinit var innContainer: LinearLayout
    private lateinit var passportContainer: LinearLayout
    private lateinit var snilsContainer: LinearLayout
    private lateinit var organizationGroup: Group

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show callback, since the bottom sheet container holding this
        // fragment's view is only reachable through the view's parent.
        dialog.setOnShowListener { expandOnShow() }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_profile_bottom_adding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeButton = view.findViewById(R.id.ivClose)
        transportContainer = view.findViewById(R.id.llTransport)
        organizationContainer = view.findViewById(R.id.llOrganization)
        dlContainer = view.findViewById(R.id.llDl)
        innContainer = view.findViewById(R.id.llInn)
        passportContainer = view.findViewById(R.id.llPassport)
        snilsContainer = view.findViewById(R.id.llSnils)
        organizationGroup = view.findViewById(R.id.groupOrganization)

        closeButton.setOnClickListener { dismissOnClose() }
        // One shared listener serves every option, so the presenter tells the options apart only
        // by the clicked container's view id.
        val optionListener = View.OnClickListener { onOptionSelected(it) }
        transportContainer.setOnClickListener(optionListener)
        organizationContainer.setOnClickListener(optionListener)
        dlContainer.setOnClickListener(optionListener)
        innContainer.setOnClickListener(optionListener)
        passportContainer.setOnClickListener(optionListener)
        snilsContainer.setOnClickListener(optionListener)
    }

    override fun setOrganizationVisible(visible: Boolean) {
        // A constraint Group applies this visibility to every view it references, so the whole
        // organization row is hidden or shown together.
        organizationGroup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun finishWithResult(args: Bundle) {
        // Only listeners registered on the parent fragment manager with this exact key receive the
        // Bundle, and the sheet is dismissed right after delivery.
        parentFragmentManager.setFragmentResult("request_key_bottom_adding", args)
        dismiss()
    }

    private fun expandOnShow() {
        expandBottomSheet()
    }

    private fun expandBottomSheet() {
        // When the view is not yet created or already destroyed, parent is null and the call does
        // nothing instead of throwing.
        val parent = view?.parent as View?
        if (parent != null) {
            BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun dismissOnClose() {
        dismiss()
    }

    private fun onOptionSelected(view: View) {
        presenter.returnResult(view.id)
    }

    companion object {

        /**
         * The value is stored under "type", and that is the bundle handed to the presenter's
         * bindArguments.
         */
        fun newInstance(from: Int): BottomAddingDialogFragment {
            val f = BottomAddingDialogFragment()
            f.arguments = bundleOf("type" to from)
            return f
        }
    }
}
