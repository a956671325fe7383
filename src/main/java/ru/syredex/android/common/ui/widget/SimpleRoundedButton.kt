/*
 * Inflates a layout into a constraint layout that acts as a rounded button, with a tinted
 * background image, a title and an error group. Views are bound before XML attributes are applied,
 * because the setters for tint, title and text colour write straight into those views. setActive
 * switches between the active look and the inactive one. The active look uses the stored tint and
 * shows the title, and the inactive one uses a light gray tint and shows the error group. The
 * error text is set separately through setErrorText.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import app.util.setImageTintRes

import ru.rosinsurances.android.R

class SimpleRoundedButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
        ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var ivBackground: ImageView
    private lateinit var tvTitle: TextView
    /**
     * Remembers the last tint given to backgroundTint, so that setActive(true) can restore it
     * after the gray inactive tint.
     */
    private var activeTint = R.color.button_payment
    private var active = true

    var backgroundTint = R.color.button_payment
        set(value) {
            activeTint = value
            ivBackground.setImageTintRes(value)
            field = value
        }

    var title: String? = null
        set(value) {
            tvTitle.text = value
            field = value
        }

    var textColor: Int = ContextCompat.getColor(context, R.color.base_white)
        set(value) {
            tvTitle.setTextColor(value)
            field = value
        }

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.view_simple_rounded_button, this)

        bindViews()
        applyAttributes(attrs, context)
    }

    private fun applyAttributes(attrs: AttributeSet?, context: Context) {
        if (attrs != null) {
            // Attributes are read by index 0, 1 and 2 for tint, text colour and title. A missing
            // tint or colour falls back to the same default as the property initializer, and the
            // typed array is recycled after reading.
            context.obtainStyledAttributes(attrs, R.styleable.SimpleRoundedButton, 0, 0).apply {
                backgroundTint = getResourceId(
                        0,
                        R.color.button_payment
                )
                title = getString(2)
                textColor = getColor(
                        1,
                        ContextCompat.getColor(context, R.color.base_white)
                )
                recycle()
            }
        }
    }

    private fun bindViews() {
        ivBackground = findViewById(R.id.ivBackground)
        tvTitle = findViewById(R.id.tvTitle)
        tvError = findViewById(R.id.tvError)
        groupError = findViewById(R.id.groupError)
    }

    fun setActive(state: Boolean) {
        // Only the background tint depends on the state; the title text and its colour stay as
        // they were set.
        ivBackground.setImageTintRes(if (state) activeTint else R.color.base_light_gray)

        if (state) {
            groupError.visibility = GONE
            tvTitle.visibility = VISIBLE
        } else {
            groupError.visibility = VISIBLE
            tvTitle.visibility = GONE
        }

        active = state
    }

    /**
     * These are assigned in bindViews with the other views, so they are ready before any call to
     * setActive or setErrorText.
     */
    private lateinit var tvError: TextView
    private lateinit var groupError: Group

    fun setErrorText(@StringRes textRes: Int) {
        tvError.setText(textRes)
    }
}
