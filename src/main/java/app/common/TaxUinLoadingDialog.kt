/*
 * Non-cancelable loading dialog that shows a countdown in seconds. The companion show and dismiss
 * find the dialog by a fixed tag: show does nothing if a fragment with that tag is already
 * present, and dismiss does nothing if none is found. The timer starts when the view is created
 * and is cancelled when the view is destroyed, so ticks stop along with the view.
 */
package app.common

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import dialog.BindingDialogFragment
import java.util.concurrent.TimeUnit
import app.binding.DialogLoadingTaxUinBinding

class TaxUinLoadingDialog : BindingDialogFragment<DialogLoadingTaxUinBinding>() {

    companion object {

        private const val TAG = "TaxUinLoadingDialog"

        fun show(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag(TAG) as TaxUinLoadingDialog? != null) return

            TaxUinLoadingDialog().show(fragmentManager, TAG)
        }

        fun dismiss(fragmentManager: FragmentManager) {
            // dismissAllowingStateLoss lets this run even after the host state is saved, without
            // throwing.
            val fragment = fragmentManager.findFragmentByTag(TAG) as TaxUinLoadingDialog?

            fragment?.dismissAllowingStateLoss()
        }
    }

    /**
     * Kept so onDestroyView can cancel it; null until the view is created.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogLoadingTaxUinBinding {
        return DialogLoadingTaxUinBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        countDownTimer = createTimer().apply { start() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before the view is built so that back presses and outside taps cannot close it; only
        // dismiss removes it.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * 61 s in 1 s steps; toSeconds truncates, so a first tick at 60,998 ms shows 60, and onFinish
     * hides the counter.
     */
    private fun createTimer() = object : CountDownTimer(61_000, 1_000) {
        override fun onFinish() {
            binding.tvCountDown.isVisible = false
        }

        override fun onTick(millisUntilFinished: Long) {
            binding.tvCountDown.text = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toString()
        }
    }
}
