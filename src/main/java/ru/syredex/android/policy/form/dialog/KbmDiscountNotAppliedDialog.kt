/*
 * Shows a bottom sheet that reuses the generic DialogBasePolicyBinding layout and fills it at
 * runtime with the no-discount image, title and subtitle. onCreateView inflates the layout,
 * onViewCreated calls setupContent, and onDestroyView clears the binding, so content is set only
 * while the view exists.
 */
package ru.syredex.android.policy.form.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.binding.DialogBasePolicyBinding
import moxy.MvpBottomSheetDialogFragment
import ru.rosinsurances.android.R

/**
 * Показываем, что скидка КБМ не применяется.
 */
class KbmDiscountNotAppliedDialog : MvpBottomSheetDialogFragment() {

    private var binding: DialogBasePolicyBinding? = null

    /**
     * Throws if read outside the window between onCreateView and onDestroyView.
     */
    private val b get() = binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogBasePolicyBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }

    private fun setupContent() {
        b.run {
            ivImage.setImageResource(R.drawable.ic_no_discount)
            tvTitle.setText(R.string.policy_offer_kbm_no_discount_title)
            // The subtitle string is parsed as HTML in legacy mode, so markup in the resource
            // shows as styled text rather than as raw tags.
            tvSubtitle.text = HtmlCompat.fromHtml(
                getString(R.string.policy_offer_kbm_discount_not_applied_subtitle),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            ivClose.setOnClickListener { dismiss() }
            btnClear.setOnClickListener { dismiss() }
        }
    }
}
