/*
 * Runs this LinearLayoutManager's smooth scrolls through a scroller built by one
 * SnapConfig.SnapBuilder. The snap position and interpolator set on the manager go into that
 * builder. Each smoothScrollToPosition call then adds the target position and starts the built
 * scroller.
 */
package ru.syredex.android.common.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.multitype.LayoutScrollerAdapter
import snapping.SnapConfig

class SnappyLinearLayoutManager : LinearLayoutManager {

    /**
     * Created in both constructors, so it exists before any setter or scroll call. The same
     * instance is reused by every smooth scroll.
     */
    private lateinit var builder: SnapConfig.SnapBuilder

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    ) {
        initBuilder()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initBuilder()
    }

    /**
     * Returning false makes RecyclerView skip predictive item animations for this layout.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    private fun initBuilder() {
        builder = SnapConfig.SnapBuilder()
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // The state argument is unused. Each call sets a new target position on the shared
        // builder, wraps this manager in LayoutScrollerAdapter and builds the scroller with the
        // RecyclerView's context.
        builder
            .setTargetPosition(position)
            .setScroller(LayoutScrollerAdapter(this))
            .build(recyclerView.context)
            .also { startSmoothScroll(it) }
    }

    fun setSnapPosition(snapPosition: Int) {
        builder.setSnapPosition(snapPosition)
    }

    fun setSnapInterpolator(snapInterpolator: Interpolator) {
        builder.setSnapInterpolator(snapInterpolator)
    }

}
