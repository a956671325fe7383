/*
 * Sizes an image view to the largest box that fits the measure-spec sizes while keeping the
 * drawable's aspect ratio, and reports zero size when there is no drawable. Any exception thrown
 * while measuring falls back to the default image view measurement.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

class ScaleImageView(
        context: Context,
        attrs: AttributeSet
) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            if (drawable == null) {
                setMeasuredDimension(0, 0)
                return
            }

            val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
            val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
            val drawableAspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()

            // A drawable ratio below the box ratio means height is the limit. Example: a 200x100
            // drawable (ratio 2) in a 300x300 box gives 2 ≥ 1, so the width is 300 and the height
            // is 300 / 2 = 150.
            if (drawableAspectRatio < widthSize / heightSize.toFloat()) {
                val measureWidth = (heightSize * drawableAspectRatio).toInt()
                setMeasuredDimension(measureWidth, heightSize)
            } else {
                val measureHeight = (widthSize / drawableAspectRatio).toInt()
                setMeasuredDimension(widthSize, measureHeight)
            }
        } catch (e: Exception) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
