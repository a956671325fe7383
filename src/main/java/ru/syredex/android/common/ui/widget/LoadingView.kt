/*
 * A layout that inflates dialog_loading into itself when it is built and offers show and hide to
 * toggle its visibility.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ru.rosinsurances.android.R

class LoadingView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.dialog_loading, this)
    }

    fun hide() {
        // GONE frees the view's layout space, unlike INVISIBLE.
        visibility = GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
