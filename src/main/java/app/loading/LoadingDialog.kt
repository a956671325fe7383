/*
 * Non-cancelable loading dialog with an optional title and subtitle, shown and dismissed through
 * companion helpers keyed by the tag "LoadingDialog". When its arguments ask for it, a
 * CountDownTimer started in onViewCreated reveals the allRight panel during a long load and hides
 * it when the countdown ends. onDestroyView cancels the timer so its callbacks stop touching the
 * binding once the view is gone.
 */
package app.loading

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding.LoadingDialogBinding
import app.util.hideView
import app.util.showView
import dialog.BindingDialogFragment

class LoadingDialog : BindingDialogFragment<LoadingDialogBinding>() {

    private var longLoadingTimer: CountDownTimer? = null
    /**
     * Guards onTick so the panel is set up once per countdown; onFinish resets it.
     */
    private var longLoadingShown = false
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): LoadingDialogBinding {
        return LoadingDialogBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Set before the dialog is built so back presses and outside taps cannot close it; only
        // dismiss() does.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onDestroyView() {
        longLoadingTimer?.cancel()
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            val titleText = arguments?.getString(ARG_TITLE)
            if (titleText != null) {
                titleText.let { this.titleText.text = it }
            }

            val subTitle = arguments?.getString(ARG_SUBTITLE)
            if (subTitle != null) {
                subtitleText.text = subTitle
            }
        }
        startLongLoadingTimer()
    }

    private fun startLongLoadingTimer() {
        val args = arguments ?: return
        val shouldStartTimer = args.getBoolean(ARG_CHECK_LONG_LOADING)
        // A null longLoadingTitle stored by show reads back as 0, which onTick treats as keeping
        // the layout's own title.
        val longLoadingTitle: Int = args.getInt(ARG_LONG_LOADING_TITLE)

        if (!shouldStartTimer) {
            return
        }

        longLoadingTimer =  object : CountDownTimer(START_TIME_MILL, STEP_TIME_MILL) {
            override fun onTick(millisUntilFinished: Long) {
                // With 9000 ms in total and 1000 ms ticks, this first holds at the tick near 4000
                // ms remaining, about five seconds in; the panel then stays until onFinish at
                // about nine seconds.
                if (millisUntilFinished <= LONG_LOADING_START_TIME_MILL && !longLoadingShown) {
                    longLoadingShown = true
                    with(binding.allRight){
                        if (longLoadingTitle != 0) tvTitle.setText(longLoadingTitle)
                        root.showView()
                    }
                }
            }

            override fun onFinish() {
                binding.allRight.root.hideView()
                longLoadingShown = false
            }
        }.start()

    }

    companion object {

        private const val STEP_TIME_MILL = 1000L
        private const val START_TIME_MILL = 9000L
        private const val LONG_LOADING_START_TIME_MILL = 4000L

        private const val ARG_TITLE = "title"
        private const val ARG_SUBTITLE = "subtitle"
        private const val ARG_CHECK_LONG_LOADING = "checkLongLoading"
        private const val ARG_LONG_LOADING_TITLE = "longLoadingTitle"

        fun show(
            manager: FragmentManager,
            title: String? = null,
            subtitle: String? = null,
            isCheckLongLoading: Boolean = false,
            longLoadingTitle: Int? = null,
        ) {
            // An existing fragment under the tag means a dialog is already showing, so the call
            // does nothing instead of stacking a second one.
            val dialog = manager.findFragmentByTag("LoadingDialog") as LoadingDialog?

            if (dialog != null) {
                return
            }

            LoadingDialog()
                .apply {
                    arguments = bundleOf(
                        ARG_TITLE to title,
                        ARG_SUBTITLE to subtitle,
                        ARG_CHECK_LONG_LOADING to isCheckLongLoading,
                        ARG_LONG_LOADING_TITLE to longLoadingTitle
                    )
                }
                .show(manager, "LoadingDialog")
        }

        /**
         * dismissAllowingStateLoss lets dismissal go through even after the host has saved its
         * state; nothing happens if no dialog is found.
         */
        fun dismiss(manager: FragmentManager) {
            (manager.findFragmentByTag("LoadingDialog") as LoadingDialog?)?.dismissAllowingStateLoss()
        }
    }
}
