/*
 * Gives fragments a view binding that exists only from onCreateView until onDestroyView;
 * subclasses create it in createBinding, and its root becomes the fragment's view.
 */
package basefragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<out Binding : ViewBinding> : BaseBackFragment() {

    private var _binding: Binding? = null

    /**
     * Reading this outside that window throws NullPointerException from the !! operator.
     */
    protected val binding: Binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
