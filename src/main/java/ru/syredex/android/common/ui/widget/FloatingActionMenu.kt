package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * The fines screen's floating menu of add actions; collapse() closes it by hiding its action views.
 */
class FloatingActionMenu(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    fun collapse() {
        children.forEach { it.visibility = View.GONE }
    }
}
