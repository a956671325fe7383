/*
 * Bottom sheet with a title, info text, two buttons and a close icon, all from one shared layout.
 * Subclasses only supply four string resources, which are written into the views each time the
 * view is created; a close icon tap dismisses the sheet. Subclasses can recolour the second button
 * with applyCaptionStyle and attach their own button handlers through binding.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.binding.DialogTwoButtonsBottomSheetBinding
import app.util.getColorCompat
import app.util.setBackgroundTintRes
import moxy.MvpBottomSheetDialogFragment

abstract class DetailBottomSheetDialog : MvpBottomSheetDialogFragment() {

    /**
     * All four getters must return string resource ids; setText resolves them, so a bad id throws
     * when the view is built.
     */
    @StringRes
    protected abstract fun getHeaderRes(): Int
    @StringRes
    protected abstract fun getSubtitleRes(): Int
    @StringRes
    protected abstract fun getButtonTextRes(): Int
    @StringRes
    protected abstract fun getCaptionRes(): Int

    private var _binding: DialogTwoButtonsBottomSheetBinding? = null

    /**
     * The button text goes on the first button and the caption on the second.
     */
    private fun bindTexts() {
        binding.titleText.setText(getHeaderRes())
        binding.infoText.setText(getSubtitleRes())
        binding.firstButton.setText(getButtonTextRes())
        binding.secondButton.setText(getCaptionRes())
    }

    /**
     * Both arguments are colour resource ids, not colour values. Valid only while the view exists
     * and the fragment is attached, because binding and requireContext() throw otherwise.
     */
    protected fun applyCaptionStyle(@ColorRes backgroundTint: Int, @ColorRes textColor: Int) {
        binding.secondButton.apply {
            setBackgroundTintRes(backgroundTint)
            setTextColor(requireContext().getColorCompat(textColor))
        }
    }

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val binding: DialogTwoButtonsBottomSheetBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here; the fragment machinery adds the returned root
        // itself.
        _binding = DialogTwoButtonsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the binding exists, so the getters are called again whenever the view is
        // recreated.
        bindTexts()

        // Only the close icon gets a handler here; both buttons stay without listeners unless a
        // subclass sets them.
        binding.closeIcon.setOnClickListener { dismiss() }
    }
}
