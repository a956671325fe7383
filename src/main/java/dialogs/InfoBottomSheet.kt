/*
 * Base bottom sheet that shows a fixed image, title and subtitle, each taken from a resource id
 * that a subclass supplies. createBinding inflates the layout, and once the view exists,
 * onViewCreated fills it in. The close icon and the clear button both dismiss the sheet.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.binding.DialogBasePolicyBinding
import dialog.BindingBottomSheetDialog

abstract class InfoBottomSheet : BindingBottomSheetDialog<DialogBasePolicyBinding>() {

    /**
     * Subclasses must return valid drawable and string resource ids. These values are read only
     * once, when the view is created.
     */
    @get:DrawableRes
    protected abstract val imageRes: Int

    @get:StringRes
    protected abstract val titleRes: Int

    @get:StringRes
    protected abstract val subtitleRes: Int

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            DialogBasePolicyBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        binding.apply {
            ivImage.setImageResource(imageRes)
            tvTitle.setText(titleRes)
            tvSubtitle.setText(subtitleRes)

            ivClose.setOnClickListener { dismiss() }
            btnClear.setOnClickListener { dismiss() }
        }
    }
}
