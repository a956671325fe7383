/*
 * Base for dialog fragments that own a view binding and also get the themed window setup used by
 * BaseAppThemeDialogFragment. Subclasses build the binding in createBinding; it exists from
 * onCreateView until onDestroyView, and the window's animation, system bar flag and status bar
 * colour are set in onViewCreated.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.view.WindowManager
import moxy.MvpAppCompatDialogFragment
import ru.rosinsurances.android.R
import app.util.getColorCompat

abstract class BindingDialogFragment<VB : ViewBinding> : MvpAppCompatDialogFragment() {

    private var _binding: VB? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, for example from a callback that
     * outlives the view.
     */
    protected val binding: VB get() = _binding!!

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Base_AppTheme)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Set before returning the root, because binding reads this field.
        _binding = createBinding(inflater, container)

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no reference to the destroyed view.
        _binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.attributes?.windowAnimations = R.style.Animation_Dialog
        // statusBarColor only takes effect while the window draws system bar backgrounds.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        context?.apply {
            dialog?.window?.statusBarColor = getColorCompat(R.color.colorPrimaryDark)
        }
    }

}
