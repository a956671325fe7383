/*
 * A payment button built from an inflated layout with a logo, a background and an error group.
 * setActive shows either the logo or the error group and changes the background tint to match.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.util.setBackgroundTintRes
import ru.rosinsurances.android.R

/**
 * Кнопка Сбер.
 */
class SberButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var logoView: ImageView
    private lateinit var backgroundView: View
    private lateinit var errorGroup: View

    private var active: Boolean = false

    /**
     * Only the flag is set here, so the views keep the visibility and tint given in the layout
     * until setActive is called.
     */
    init {
        initViews(context)

        active = true
    }

    private fun initViews(context: Context) {
        inflate(context, R.layout.view_sber_button, this)
        backgroundView = findViewById(R.id.ivBackground)
        errorGroup = findViewById(R.id.groupError)
        logoView = findViewById(R.id.ivLogo)
    }

    fun setActive(active: Boolean) {
        errorGroup.isVisible = active.not()
        logoView.isVisible = active

        // The tint goes on the view's background, whereas SbpButton tints its image instead.
        backgroundView.setBackgroundTintRes(
            if (active) R.color.sber_button else R.color.base_light_gray
        )
        this.active = active
    }

}
