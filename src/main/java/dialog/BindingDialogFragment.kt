package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import moxy.MvpAppCompatDialogFragment
import ru.rosinsurances.android.R
import app.util.getColorCompat
import z0.a_2

abstract class BindingDialogFragment<VB : a_2> : MvpAppCompatDialogFragment() {

    private var binding: VB? = null

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    protected fun getBinding(): VB = binding!!

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here because it only applies to a dialog that has not been created
        // yet.
        setStyle(STYLE_NO_TITLE, R.style.Base_AppTheme)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)

        return getBinding().root
    }

    override fun onDestroyView() {
        // Cleared so the destroyed views are not held by the fragment.
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog is null when this fragment is shown embedded rather than as a dialog, hence
        // the safe calls.
        dialog?.window?.attributes?.windowAnimations = R.style.Animation_Dialog
        // Without this flag the status bar colour set below has no effect.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        context?.apply {
            // getColorCompat resolves against the attached context, so this runs only while
            // attached.
            dialog?.window?.statusBarColor = getColorCompat(R.color.colorPrimaryDark)
        }
    }

}
