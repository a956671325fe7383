/*
 * Shows a bottom sheet built from KbmDialogBinding whose only behaviour is closing: both the close
 * icon and the clear button call dismiss. The binding is set in onCreateView and cleared in
 * onDestroyView, so the listeners are wired in onViewCreated, after inflation.
 */
package ru.syredex.android.policy.form.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.KbmDialogBinding
import moxy.MvpBottomSheetDialogFragment

class KbmDialog : MvpBottomSheetDialogFragment() {

    private var binding: KbmDialogBinding? = null

    private val b get() = binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = KbmDialogBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        // Dropping the reference stops the fragment from holding on to the destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() = with(b) {
        ivClose.setOnClickListener { dismiss() }
        btnClear.setOnClickListener { dismiss() }
    }
}
