package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.binding.OneButtonBottomSheetBinding
import moxy.MvpBottomSheetDialogFragment

/**
 * Subclasses supply the title, description and button text resources; the close icon always
 * dismisses.
 */
abstract class TextBottomSheetDialog : MvpBottomSheetDialogFragment() {

    @StringRes
    protected abstract fun getTitleRes(): Int
    @StringRes
    protected abstract fun getDescriptionRes(): Int
    @StringRes
    protected abstract fun getActionTextRes(): Int

    private var binding: OneButtonBottomSheetBinding? = null

    private fun bindTexts() {
        getBinding().title.setText(getTitleRes())
        getBinding().info.setText(getDescriptionRes())
        getBinding().actionButton.setText(getActionTextRes())
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    protected fun getBinding(): OneButtonBottomSheetBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment system attaches the returned root itself.
        binding = OneButtonBottomSheetBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // Cleared before super so the old views are released with the view lifecycle.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, since a recreated view starts without the texts.
        bindTexts()

        getBinding().closeIcon.setOnClickListener { dismiss() }
    }
}
