/*
 * Shows a settings screen with a switch that turns user transfer on or off. The presenter gets the
 * fragment arguments, or an empty bundle if there are none, and receives every switch change. It
 * drives the screen back through showWarning, which recolours the title and code, sets the code
 * text, syncs the switch and shows or hides the warning.
 */
package usertransfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.binding.FragmentSettingsUserTransferBinding
import app.util.getColorCompat
import basefragment.BaseViewBindingFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.settings.usertransfer.SettingsUserTransferPresenter
import ru.rosinsurances.android.R

class UserTransferFragment : BaseViewBindingFragment<FragmentSettingsUserTransferBinding>(), UserTransferView {

    private val presenter by moxyPresenter {
        App.holder()
            .settingsUserTransferPresenter()
            .apply { setArguments(arguments ?: Bundle.EMPTY) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSettingsUserTransferBinding.inflate(inflater, container, false)

    override fun View.initViews() {
        with(binding) {
            toolbar.toolbar.apply {
                title = getString(R.string.settings_item_user_transfer)
                setNavigationOnClickListener { requireActivity().onBackPressed() }
            }
            // On Android, setting isChecked to a new state in showWarning also fires this
            // listener, so the presenter hears presenter-driven changes too.
            swTransferEnable.setOnCheckedChangeListener { _, isChecked ->
                presenter.onTransferToggled(isChecked)
            }
        }
    }

    override fun showWarning(show: Boolean, warningText: String?) {
        val textColor = requireContext().getColorCompat(
            if (show) {
                R.color.base_black
            } else {
                R.color.base_secondary_gray
            }
        )

        with(binding) {
            tvTitle.setTextColor(textColor)
            tvCode.setTextColor(textColor)
            tvCode.text = warningText
            swTransferEnable.isChecked = show
            tvWarning.isVisible = show
        }
    }

    companion object {

        fun newInstance(isFromSettings: Boolean): UserTransferFragment {
            val fragment = UserTransferFragment()
            // This bundle reaches the presenter whole through setArguments.
            val args = bundleOf("argument_is_from_settings" to isFromSettings)
            fragment.arguments = args

            return fragment
        }
    }
}
