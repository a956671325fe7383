/*
 * Reads four compound drawables from layout attributes and sets them with their intrinsic bounds.
 * When the layout also gives a tint attribute, all present drawables are tinted with it and set
 * again.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.resources.StyleableAttrs
import app.util.tintDrawable

class DrawableTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    init {
        init(context, attrs)
    }

    private fun applyDrawables(ta: TypedArray) {
        val startDrawable = ta.getDrawable(1)
        val topDrawable = ta.getDrawable(4)
        val endDrawable = ta.getDrawable(2)
        val bottomDrawable = ta.getDrawable(0)

        // The arguments go left, top, right, bottom, so index 1 is placed left, 4 top, 2 right and
        // 0 bottom.
        setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable)
    }

    private fun tintCompoundDrawables(tint: Int) {
        // The array holds the four drawables in left, top, right, bottom order; missing ones are
        // null and are skipped below.
        val cDrawables = compoundDrawables
        val leftDrawable = cDrawables[0]
        val topDrawable = cDrawables[1]
        val rightDrawable = cDrawables[2]
        val bottomDrawable = cDrawables[3]

        leftDrawable?.tintDrawable(tint)
        topDrawable?.tintDrawable(tint)
        rightDrawable?.tintDrawable(tint)
        bottomDrawable?.tintDrawable(tint)

        // Hands the tinted drawables back so that the view shows them.
        super.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        // The drawables and the tint are read first, and only then is the typed array recycled.
        context.obtainStyledAttributes(attrs, StyleableAttrs.drawableTextViewAttrs).apply {
            applyDrawables(this)

            // Only a tint the layout sets is applied; opaque white is -1, so the value alone can't
            // tell an unset tint.
            val drawableTint = getColor(3, -1)
            if (hasValue(3)) {
                tintCompoundDrawables(drawableTint)
            }
        }.recycle()

    }

}
