package basefragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import moxy.MvpAppCompatFragment

abstract class BaseBackFragment : MvpAppCompatFragment {

    constructor()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Tied to this fragment's lifecycle, so it only receives back presses while the fragment
        // is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val shouldIntercept = shouldInterceptBack()
                // Disabled before calling the activity so the dispatcher skips this callback
                // instead of re-entering it. It is enabled again once the activity has handled it.
                isEnabled = shouldIntercept

                if (!shouldIntercept) {
                    requireActivity().onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.initViews()
        onViewReady()
    }

    protected open fun View.initViews() {}

    protected open fun onViewReady() {}

    open fun shouldInterceptBack(): Boolean = false
}
