/*
 * Base for bottom sheets that own a view binding: subclasses build it in createBinding, it lives
 * from onCreateView until onDestroyView, and onViewReady is the hook for setup once the view
 * exists.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import moxy.MvpBottomSheetDialogFragment

abstract class BindingBottomSheetDialog<VB : ViewBinding> : MvpBottomSheetDialogFragment() {

    private var _binding: VB? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val binding: VB get() = _binding!!

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater, container)

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no reference to the destroyed view.
        _binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onViewReady()
    }

    protected open fun onViewReady() {}
}
