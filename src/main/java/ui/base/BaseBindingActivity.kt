/*
 * Base activity that inflates its view binding via createBinding, sets the binding's root as
 * content, then calls onBindingReady, where subclasses can already use binding.
 */
package ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity() {

    protected lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        onBindingReady(savedInstanceState)
    }

    protected open fun onBindingReady(savedInstanceState: Bundle?) = Unit

    abstract fun createBinding(): VB
}
