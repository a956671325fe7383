/*
 * Shows a text bottom sheet asking to invalidate a policy, supplying its title, description and
 * button text as string resources. The action button forwards to the presenter's onOkClicked, and
 * close, called through InvalidatePolicyView, dismisses the sheet.
 */
package closing

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import dialog.TextBottomSheetDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class InvalidatePolicyDialog : TextBottomSheetDialog(), InvalidatePolicyView {

    @StringRes
    override fun getTitleRes(): Int = R.string.policy_info_invalidate_title

    @StringRes
    override fun getDescriptionRes(): Int = R.string.policy_info_invalidate_desc

    @StringRes
    override fun getActionTextRes(): Int = R.string.btn_clear

    /**
     * Created lazily from the app component through Moxy's moxyPresenter delegate.
     */
    private val presenter by moxyPresenter {
        App.component.invalidatePolicyPresenter()
    }

    override fun close() {
        dismiss()
    }

    private fun onButtonClick(view: View) {
        presenter.onOkClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener { onButtonClick(it) }
    }
}
