/*
 * Draws a centered row of rounded bars under a horizontal RecyclerView, one bar per item, and
 * pages forward on a timer. onDraw first draws every bar in the inactive color. It then fills the
 * bar of the first visible item and, while a scroll is underway, moves part of that fill into the
 * next bar by the eased scroll fraction. When a scroll settles on a new page, onDraw pushes that
 * position into a subject. bind turns each new position into a delayed smooth scroll to the
 * following page. bind reads the adapter's item count only at the moment it is called, and unbind
 * cancels the pending scroll.
 */
package offer2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.getColorCompat
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ru.rosinsurances.android.R
import java.util.concurrent.TimeUnit

class PageIndicatorDecoration(
    context: Context,
    private val recyclerView: RecyclerView
) : RecyclerView.ItemDecoration() {

    private val activeColor = context.getColorCompat(R.color.base_gray)
    private val inactiveColor = context.getColorCompat(R.color.base_light_gray)

    private val indicatorHeight = context.resources
        .getDimensionPixelSize(R.dimen.policy_offer_indicator_height)
    private val dotSize = context.resources.getDimensionPixelSize(R.dimen.size_xxs)
    private val itemLength = context.resources
        .getDimensionPixelSize(R.dimen.policy_offer_indicator_item_length)
    private val itemSpacing = context.resources.getDimensionPixelSize(R.dimen.size_s)

    private val interpolator = AccelerateDecelerateInterpolator()

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val disposables = CompositeDisposable()

    /**
     * Seeded with 0, so binding schedules the first advance right away, and each new subscription
     * receives the latest position again.
     */
    private val positionSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /**
     * Lets onDraw emit each settled page only once, even though it runs on every frame.
     */
    private var lastPosition = 0

    companion object

    // Advances to the next page after 4 seconds on the current one, stopping once the end is reached.
    fun bind() {
        // With no adapter, -1 is clamped to 0, so the last index used below is also 0.
        val itemCount = (recyclerView.adapter?.itemCount ?: -1).coerceAtLeast(0)
        // Drops any earlier chain, so repeated bind calls never leave two timers scrolling.
        disposables.clear()
        positionSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged()
            .switchMap {
                Flowable
                    .just((it + 1).coerceAtMost((itemCount - 1).coerceAtLeast(0)))
                    .flatMap { position ->
                        Flowable
                            .just(position)
                            .delay(4, TimeUnit.SECONDS)
                    }
            }
            .takeUntil { it == (itemCount - 1).coerceAtLeast(0) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from { recyclerView.post(it) })
            .subscribe(
                { recyclerView.smoothScrollToPosition(it) },
                { it.printStackTrace() }
            )
            .addTo(disposables)
    }

    fun unbind() = disposables.clear()

    private fun emitPosition(position: Int) = positionSubject.onNext(position)


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Reserves a strip below every item where the bars are drawn.
        outRect.bottom = indicatorHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemCount == 0) return

        // Example: 3 items, length 20 and spacing 8 give 76 px, which is centered by halving the
        // leftover width.
        val totalLength = itemLength * itemCount + itemSpacing * (itemCount - 1)
        val startX = (parent.width - totalLength) / 2f

        drawInactiveDots(canvas, parent, startX, itemCount)

        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        val activeChild = layoutManager.findViewByPosition(activePosition)
        val left = activeChild?.left ?: 0
        val width = activeChild?.width ?: 0

        // left turns negative as the first visible child slides off. For example, left -150 with
        // width 300 gives 0.5 before easing.
        val progress = interpolator.getInterpolation((left * -1).toFloat() / width)

        drawActiveDots(canvas, parent, startX, activePosition, progress)

        // Progress is exactly 0 only when the child is aligned at left 0, so mid-scroll frames do
        // not emit.
        if (lastPosition != activePosition && progress == 0f) {
            lastPosition = activePosition
            emitPosition(activePosition)
        }
    }

    private fun drawInactiveDots(
        canvas: Canvas,
        parent: RecyclerView,
        startX: Float,
        itemCount: Int
    ) {
        paint.color = inactiveColor

        var start = startX
        for (i in 0 until itemCount) {
            val end = start + itemLength
            drawDot(canvas, parent, start, end)

            start += itemLength + itemSpacing
        }
    }

    private fun drawActiveDots(
        canvas: Canvas,
        parent: RecyclerView,
        startX: Float,
        activePosition: Int,
        progress: Float
    ) {
        paint.color = activeColor

        val step = itemLength + itemSpacing
        val start = startX + activePosition * step
        val end = start + itemLength
        // The active bar loses length from its left side as progress grows, while the next bar
        // gains the same length.
        drawDot(canvas, parent, start + itemLength * progress, end)

        if (progress > 0) {
            val start2 = start + step
            val end2 = start2 + itemLength * progress
            drawDot(canvas, parent, start2, end2)
        }
    }

    private fun drawDot(canvas: Canvas, parent: RecyclerView, start: Float, end: Float) {
        // Bars narrower than half the dot size (integer division) are skipped, so no slivers are
        // drawn near the ends of a scroll.
        if (end - start < dotSize / 2) {
            return
        }

        // Centers the bar vertically within the reserved bottom strip.
        val top: Float = parent.height - indicatorHeight / 2f - dotSize / 2
        val rect = RectF(start, top, end, top + dotSize)
        canvas.drawRoundRect(rect, dotSize / 2f, dotSize / 2f, paint)
    }

}
