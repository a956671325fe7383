package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.binding.DialogBasePolicyBinding
import dialog.BindingBottomSheetDialog

/**
 * Base for a bottom sheet that shows an image, a title and a subtitle, each given as a resource by
 * a subclass. Both the close icon and the clear button only dismiss it.
 */
abstract class InfoBottomSheet : BindingBottomSheetDialog<DialogBasePolicyBinding>() {

    @DrawableRes
    protected abstract fun getImageRes(): Int

    @StringRes
    protected abstract fun getTitleRes(): Int

    @StringRes
    protected abstract fun getSubtitleRes(): Int

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            DialogBasePolicyBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        binding.apply {
            ivImage.setImageResource(getImageRes())
            tvTitle.setText(getTitleRes())
            tvSubtitle.setText(getSubtitleRes())

            ivClose.setOnClickListener { dismiss() }
            btnClear.setOnClickListener { dismiss() }
        }
    }
}
