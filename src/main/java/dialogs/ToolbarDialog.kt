/*
 * Base full-screen dialog that shows an image, a title and a toolbar, with the toolbar's title
 * coming from a resource id that a subclass supplies. The view binding exists only between
 * onCreateView and onDestroyView, and onViewCreated fills the views after inflation. The toolbar's
 * close icon and the clear button both dismiss the dialog.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.binding.BasePolicyFullscreenBinding
import app.dialog2.FullScreenDialogFragment
import app.util.getColorCompat
import app.util.tintNavigationIcon
import ru.rosinsurances.android.R

abstract class ToolbarDialog : FullScreenDialogFragment() {

    /**
     * Holds the binding only while the view exists. Reading binding throws before onCreateView or
     * after onDestroyView, so subclasses must not touch it outside that window.
     */
    private var _binding: BasePolicyFullscreenBinding? = null
    protected val binding
        get() = _binding!!

    @get:DrawableRes
    protected abstract val imageRes: Int

    @get:StringRes
    protected abstract val titleRes: Int

    @get:StringRes
    protected abstract val toolbarTitleRes: Int

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = BasePolicyFullscreenBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Clearing the binding before the superclass call drops the reference to the destroyed view
     * hierarchy.
     */
    override fun onDestroyView() {
        _binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
    }

    private fun setupToolbar() {
        binding.apply {
            tvTitle.setText(titleRes)
            imImage.setImageResource(imageRes)

            toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_app_close)
                // The activity and context are required here, so this setup runs only while the
                // fragment is attached.
                tintNavigationIcon(requireActivity().getColorCompat(R.color.base_gray))
                setNavigationOnClickListener { dismiss() }
                setTitle(requireContext().getString(toolbarTitleRes))
            }

            btnClear.setOnClickListener { dismiss() }
        }
    }
}
