/*
 * A ConstraintLayout that inflates its own layout into itself and switches between a normal look
 * and an error look. setActive(true) shows the logo, hides the error group and tints the
 * background black. setActive(false) does the reverse and uses a light gray tint.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.util.setImageTintRes
import ru.rosinsurances.android.R

class GooglePayButton(
        context: Context,
        attrs: AttributeSet
) : ConstraintLayout(
        context,
        attrs
) {

    private lateinit var ivLogo: View
    private lateinit var ivGooglePayBackground: AppCompatImageView
    private lateinit var groupGooglePayError: View
    private var active = true

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // The three lateinit views are looked up here in init, before setActive can run; without
        // this lookup, setActive would throw.
        inflate(context, R.layout.view_googlepay_button, this)

        ivGooglePayBackground = findViewById(R.id.ivGooglePayBackground)
        groupGooglePayError = findViewById(R.id.groupGooglePayError)
        ivLogo = findViewById(R.id.ivLogo)
    }

    fun setActive(value: Boolean) {
        groupGooglePayError.isVisible = !value
        ivLogo.isVisible = value

        ivGooglePayBackground.setImageTintRes(if (value) android.R.color.black else R.color.base_light_gray)

        active = value
    }
}
