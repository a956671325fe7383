/*
 * Follows the same pattern for another payment button: the inflated layout provides a background
 * image, a logo, an error group and a progress bar. setActive shows either the logo or the error
 * group and tints the background image black or light gray.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.util.setImageTintRes
import ru.rosinsurances.android.R

/**
 * Кнопка СБП.
 */
class SbpButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var logoView: View
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var backgroundView: AppCompatImageView
    private lateinit var errorGroup: View
    private var active: Boolean = false

    /**
     * Only the flag is set, so the child views keep the state defined in the layout until
     * setActive runs.
     */
    init {
        initViews(context)

        active = true
    }

    private fun initViews(context: Context) {
        inflate(context, R.layout.view_sbp_button, this)
        backgroundView = findViewById(R.id.ivBackground)
        errorGroup = findViewById(R.id.groupError)
        logoView = findViewById(R.id.ivLogo)
        loadingProgressBar = findViewById(R.id.pbSpbLoading)
    }

    /**
     * Inactive hides the logo and shows the error group; active does the reverse, and the stored
     * flag is updated last.
     */
    fun setActive(active: Boolean) {
        errorGroup.isVisible = active.not()
        logoView.isVisible = active

        backgroundView.setImageTintRes(
            if (active) R.color.base_black else R.color.base_light_gray
        )

        this.active = active
    }
}
