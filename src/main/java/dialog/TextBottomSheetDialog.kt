/*
 * Bottom sheet with a title, a description, one action button and a close icon, taken from one
 * shared layout. Subclasses supply three string resources, written into the views each time the
 * view is created; a close icon tap dismisses the sheet.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.binding.OneButtonBottomSheetBinding
import moxy.MvpBottomSheetDialogFragment

abstract class TextBottomSheetDialog : MvpBottomSheetDialogFragment() {

    /**
     * Each getter must return a string resource id; setText resolves it, so a bad id throws when
     * the view is built.
     */
    @StringRes
    protected abstract fun getTitleRes(): Int
    @StringRes
    protected abstract fun getDescriptionRes(): Int
    @StringRes
    protected abstract fun getActionTextRes(): Int

    private var _binding: OneButtonBottomSheetBinding? = null

    private fun bindTexts() {
        binding.title.setText(getTitleRes())
        binding.info.setText(getDescriptionRes())
        binding.actionButton.setText(getActionTextRes())
    }

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val binding: OneButtonBottomSheetBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here; the fragment machinery adds the returned root
        // itself.
        _binding = OneButtonBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the binding exists, so the texts are bound again whenever the view is
        // recreated.
        bindTexts()

        // The action button gets no listener here; a subclass has to set it through binding.
        binding.closeIcon.setOnClickListener { dismiss() }
    }
}
