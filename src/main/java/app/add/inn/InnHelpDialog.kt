/*
 * Help dialog for the INN field with a close button and an optional passport search row. Tapping
 * the row sets an empty result under request_inn_key_help_open_passport on the manager the dialog
 * was shown on, then dismisses, which is how AddInnFragment learns to forward passport help.
 */
package app.add.inn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.binding.AddInnHelpBinding
import dialog.BindingDialogFragment
import ru.rosinsurances.android.R

class InnHelpDialog : BindingDialogFragment<AddInnHelpBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AddInnHelpBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appToolbar.toolbar.apply {
            setTitle(R.string.add_inn_help_dialog_title)
            setNavigationOnClickListener { dismiss() }
            setNavigationIcon(R.drawable.ic_app_close)
        }

        // Line breaks in the resource text become spaces for this label.
        val searchSpan = getString(R.string.add_inn_search).replace("\n", " ")
        binding.tvSearch.text = searchSpan

        // Missing arguments and a missing key both mean the row is shown.
        val isShowPassportSearch =
            arguments?.getBoolean("argument_is_show_passport_search", true) ?: true

        binding.flSearch.apply {
            isVisible = isShowPassportSearch
            setOnClickListener {
                // The result is set before dismiss; the bundle is empty, so the key alone is the
                // signal.
                parentFragmentManager.setFragmentResult(
                    "request_inn_key_help_open_passport",
                    bundleOf(),
                )
                dismiss()
            }
        }
    }

    companion object {

        fun newInstance(isShowPassportSearch: Boolean) = InnHelpDialog().apply {
            arguments = bundleOf("argument_is_show_passport_search" to isShowPassportSearch)
        }
    }
}
