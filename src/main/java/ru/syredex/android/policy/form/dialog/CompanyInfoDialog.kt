/*
 * Shows a full-screen dialog whose layout comes from CompanyInfoBinding; its only runtime work is
 * setting up the toolbar with a close icon, a tint and a title. The binding exists from
 * onCreateView until onDestroyView, and setupToolbar runs from onViewCreated, once the view is
 * inflated.
 */
package ru.syredex.android.policy.form.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CompanyInfoBinding
import app.dialog2.FullScreenDialogFragment
import app.util.getColorCompat
import app.util.tintNavigationIcon
import ru.rosinsurances.android.R

/**
 * Диалог с рейтингом страховых компаний
 */
class CompanyInfoDialog : FullScreenDialogFragment() {

    private var binding: CompanyInfoBinding? = null

    /**
     * Non-null accessor for the binding; it throws if read before onCreateView or after
     * onDestroyView.
     */
    private val b get() = binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = CompanyInfoBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    private fun setupToolbar() {
        b.toolbar.toolbar.run {
            setNavigationIcon(R.drawable.ic_app_close)
            // The colour is read through requireActivity, so this must run while the fragment is
            // attached.
            tintNavigationIcon(requireActivity().getColorCompat(R.color.base_gray))
            // Tapping the navigation icon closes the dialog.
            setNavigationOnClickListener { dismiss() }
            title = requireContext().getString(R.string.policy_offer_companies_rating)
        }
    }
}
