/*
 * Inflates a fixed layout of a root row, a title and an icon into this frame, then lets XML
 * attributes or callers set the title, the icon and three colors. Each property setter pushes its
 * value straight into the matching child view. The child views are looked up in initialize before
 * any attribute is applied, so the setters can reach them.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.resources.StyleableAttrs
import app.util.getColorCompat
import app.util.setImageTint
import app.util.tintDrawable
import ru.rosinsurances.android.R

class AddDocumentLayout(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Assigned in initialize; a property setter run before that throws because these are still
     * unset.
     */
    private lateinit var tvTitle: TextView
    private lateinit var ivIcon: ImageView
    private lateinit var llRoot: LinearLayout

    var title: String? = null
        set(value) {
            tvTitle.text = value
            field = value
        }

    @DrawableRes
    var icon = R.drawable.ic_action_add
        set(@DrawableRes value) {
            ivIcon.setImageResource(value)
            field = value
        }

    @ColorInt
    var titleColor: Int? = null
        set(@ColorInt value) {
            // A null color leaves the view's current text color as it is, while the field still
            // becomes null.
            value?.let { tvTitle.setTextColor(it) }
            field = value
        }

    @ColorInt
    var borderColor: Int? = null
        set(@ColorInt value) {
            // The tint goes to the root row's background and is skipped when that row has no
            // background.
            value?.let { llRoot.background?.tintDrawable(it) }
            field = value
        }

    @ColorInt
    var iconColor: Int? = null
        set(@ColorInt value) {
            value?.let { ivIcon.setImageTint(it) }
            field = value
        }

    init {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // Inflating with this frame as root attaches the children, so it must come before the
        // findViewById calls.
        View.inflate(context, R.layout.view_add_document_layout, this)

        llRoot = findViewById(R.id.llRoot)
        tvTitle = findViewById(R.id.tvTitle)
        ivIcon = findViewById(R.id.ivIcon)

        if (attrs != null) {
            // Index 3 gives the title, 1 the icon, 0 the border color, 2 the icon color and 4 the
            // title color. getColor always returns a color, falling back to the given default, so
            // only callers can set a color to null.
            val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.addDocumentLayoutAttrs, 0, 0)
            title = typedArray.getString(3)
            icon = typedArray.getResourceId(1, R.drawable.ic_action_add)
            borderColor = typedArray.getColor(0, context.getColorCompat(R.color.base_light_gray))
            iconColor = typedArray.getColor(2, context.getColorCompat(R.color.base_gray))
            titleColor = typedArray.getColor(4, context.getColorCompat(R.color.base_gray))
            typedArray.recycle()
        }
    }

}
