/*
 * Binds the missing-STS feed row. It sets fixed title and subtitle texts, starts an endless
 * up-and-down pulse on the count badge, and reports add-button taps with the item's transportId
 * under "transport_id". The views are fetched once, when the holder is built, and are reused on
 * every bind.
 */
package app.fines

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class MissingStsViewHolder(parent: ViewGroup) : LayoutItemBinder<MissingStsNumberViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_fines_empty_sts_number

    private val titleView: TextView = findView(R.id.tvTitle)

    private val subtitleView: TextView = findView(R.id.tvSubtitle)

    private val countView: View = findView(R.id.flCountFines)

    private val addButton: Button = findView(R.id.btnAddSts)

    private var pulseAnimator: ValueAnimator? = null

    private fun startPulseAnimation(view: View) {
        // Without this cancel, rebinding a recycled row would leave a second animator driving the
        // same view's translationY.
        pulseAnimator?.cancel()
        // Each 1,500 ms cycle moves the view 24 px down and back with easing at both ends, then
        // restarts with no end.
        val animator = ValueAnimator.ofFloat(0f, 24f, 0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 1_500L
            addUpdateListener {
                view.translationY = it.animatedValue as Float
            }
        }
        // The animator is kept so that the next bind cancels it.
        pulseAnimator = animator
        animator.start()
    }

    override fun bind(item: MissingStsNumberViewObject) {
        with(titleView) {
            setText(R.string.fines_missing_sts_number_title_test)
        }
        with(subtitleView) {
            setText(R.string.fines_missing_sts_number_subtitle_test)
        }
        startPulseAnimation(countView)
        with(addButton) {
            setOnClickListener {
                listener?.invoke(item, bundleOf("transport_id" to item.transportId))
            }
        }
    }
}
