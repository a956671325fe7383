package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import moxy.MvpBottomSheetDialogFragment
import z0.a_2

abstract class BindingBottomSheetDialog<VB : a_2> : MvpBottomSheetDialogFragment() {

    private var binding: VB? = null

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    protected fun getBinding(): VB = binding!!

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)

        return getBinding().root
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not held while the fragment
        // itself lives on.
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onViewReady()
    }

    /**
     * Subclass hook that runs once the binding and root view exist.
     */
    protected open fun onViewReady() {}
}
