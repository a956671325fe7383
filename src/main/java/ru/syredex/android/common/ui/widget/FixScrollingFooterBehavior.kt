/*
 * Keeps the dependent view's bottom padding equal to the app bar's total scroll range plus its
 * top. This updates the padding on every app bar change.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FixScrollingFooterBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {

    private var appBar: AppBarLayout? = null

    private fun computeOffset(dependency: AppBarLayout): Int {
        // For example, a range of 200 with top -50 gives a padding of 150.
        return dependency.totalScrollRange + dependency.top
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Caches the first dependency; the cast assumes it is an AppBarLayout.
        if (appBar == null) appBar = dependency as AppBarLayout

        val superResult = super.onDependentViewChanged(parent, child, dependency)
        val offset = appBar?.let { computeOffset(it) } ?: 0
        val doOffset = offset != child.paddingBottom
        if (doOffset) {
            child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, offset)
            child.requestLayout()
        }

        // Reports a change when the padding was updated or when the base behavior moved the view.
        return doOffset || superResult
    }


}
