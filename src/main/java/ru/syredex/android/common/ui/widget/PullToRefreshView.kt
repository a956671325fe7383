/*
 * A pull-down header for SmartRefreshLayout that shows a spinner and fades through a list of
 * messages while a refresh runs, then fades in a success or failure line when it ends. The layout
 * drives it through onStateChanged and onFinish. setType picks the string set and titles, and
 * setMessages can replace the rotating list. One Rx subscription holds the message cycle, and it
 * is dropped on pull-back, on finish and on detach.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.annotation.StringRes
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import io.reactivex.Flowable
import rx.android.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.rosinsurances.android.R
import java.util.concurrent.TimeUnit

class PullToRefreshView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    SimpleComponent(context, attrs, defStyle), RefreshHeader {

    enum class RefreshType { FINES, TAXES, FEED, GALMELOR }

    // This block must stay above the view fields, because Kotlin runs initializers in declaration
    // order and findViewById only finds the children after this inflation.
    init {
        inflate(context, R.layout.view_pull_to_refresh, this)
    }

    private val titleView: TextView = findViewById(R.id.tvTitle)
    private val loadingView: RotateLoading = findViewById(R.id.pbLoading)
    private val disposables: CompositeDisposable = CompositeDisposable()

    // These are the messages rotated during a refresh, starting with the FINES set to match the
    // default type; startCycle reads them only when it begins, so a change takes effect from the
    // next refresh.
    private var items = resources.getStringArray(R.array.pull_to_refresh_values_fines).asList()
    private var disposable: Disposable? = null
    private var type = RefreshType.FINES

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                titleView.setText(R.string.pull_to_refresh_pulling)
                loadingView.visibility = View.GONE
                disposeSubscription()
            }
            RefreshState.ReleaseToRefresh -> {
                titleView.setText(R.string.pull_to_refresh_release)
                loadingView.visibility = View.GONE
                disposeSubscription()
            }
            RefreshState.RefreshReleased -> {
                loadingView.visibility = View.VISIBLE
                titleView.setText(getFirstTextId())
                loadingView.showLoading()
            }
            RefreshState.Refreshing -> {
                titleView.setText(getFirstTextId())
                loadingView.visibility = View.VISIBLE
                // RefreshReleased has usually started the spinner already, so this check avoids
                // restarting it when the layout moves on to Refreshing.
                if (!loadingView.isAnimating()) {
                    loadingView.showLoading()
                }
                // startCycle disposes any earlier cycle first, so a repeated Refreshing state does
                // not stack two subscriptions.
                startCycle()
            }
            RefreshState.RefreshFinish -> loadingView.hideLoading()
            else -> {
            }
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        disposables.clear()
        disposeSubscription()
        val finishTextId = when (type) {
            RefreshType.FINES -> R.string.pull_to_refresh_finish_fines
            RefreshType.TAXES -> R.string.pull_to_refresh_finish_taxes
            RefreshType.FEED, RefreshType.GALMELOR -> R.string.pull_to_refresh_finish_feed
        }
        animateText(context.getString(if (success) finishTextId else R.string.pull_to_refresh_fail))
        // The layout takes this as the number of milliseconds to wait before closing the header,
        // which matches the two 300 ms halves of animateText.
        return 600
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
        disposeSubscription()
    }

    fun setType(type: RefreshType) {
        this.type = type
        items = resources.getStringArray(when (type) {
            RefreshType.FINES -> R.array.pull_to_refresh_values_fines
            RefreshType.TAXES -> R.array.pull_to_refresh_values_taxes
            RefreshType.FEED, RefreshType.GALMELOR -> R.array.pull_to_refresh_values_feed
        }).asList()
    }

    // This list is used until the next setType call, while the start and finish titles still
    // follow type.
    fun setMessages(messages: List<String>) {
        items = messages
    }

    private fun disposeSubscription() {
        disposable?.dispose()
    }

    private fun getDelay() = (2..6).random().toLong()

    @StringRes
    private fun getFirstTextId() = when (type) {
        RefreshType.FINES -> R.string.pull_to_refresh_refreshing_fines
        RefreshType.TAXES -> R.string.pull_to_refresh_refreshing_taxes
        RefreshType.FEED, RefreshType.GALMELOR -> R.string.pull_to_refresh_refreshing_feed
    }

    // The title fades from alpha 1 to 0 in 300 ms, the text is swapped at the repeat point while
    // it is invisible, and REVERSE then plays 0 to 1 over 300 ms.
    private fun animateText(text: String) {
        val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
        with(valueAnimator) {
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = 1
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    titleView.text = text
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            addUpdateListener { animation -> titleView.alpha = animation.animatedValue as Float }
        }
        valueAnimator.start()
    }

    // Endlessly shows the refresh messages, each after a random delay
    private fun startCycle() {
        // flatMap gives each item its own delay and subscribes to the whole pass at once, so
        // messages arrive in order of their delays; for example, A with 5 s and B with 3 s show B
        // first. repeat starts the next pass after the slowest item.
        disposable?.dispose()
        disposable = Flowable.fromIterable(items)
            .flatMap { i ->
                Flowable.just(i).delay(getDelay(), TimeUnit.SECONDS)
            }
            .repeat()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { animateText(it) }
    }
}
