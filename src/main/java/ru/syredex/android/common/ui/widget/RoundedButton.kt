/*
 * Builds a rounded button from an inflated layout that holds a tinted background image, a title, a
 * subtitle, an amount, an icon and an error group. XML attributes are applied by assigning the
 * public properties, so each setter both stores its value and updates its child view. Whether the
 * subtitle, amount and icon are shown depends on two things: whether content was supplied, which
 * the *Visible flags remember, and the active state. setActive switches between the normal content
 * and the error group using those flags.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.util.getFontCompat
import app.util.requireValue
import app.util.setImageTintRes
import ru.rosinsurances.android.R

/**
 * Кастомная кнопка с округлыми углами
 *
 * @param context - [Context]
 * @param attrs - [AttributeSet], позволяет задать данные в xml
 * @param defStyleAttr - [Int]
 *
 * @property backgroundTint - [Int], цвет фона кнопки
 * @property title - [String], текст, отображаемый в названии кнопки
 * @property subtitle - [String], текст, отображаемый под названием, по умолчанию GONE
 * @property amount - [String], текст, отображаемый в виде суммы, по умолчанию GONE
 * @property icon - [Int], ресурс иконки, -1 если иконки нет
 * @property textColor - [Int], цвет текста в кнопке
 * @property type - [ButtonType], расположение иконки в кнопке START (слева), CENTER (по центру)
 */
open class RoundedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Bound to the views of view_rounded_button in initViews; reading them before that throws,
     * because they are lateinit.
     */
    private lateinit var backgroundView: ImageView
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var amountView: TextView
    private lateinit var errorView: TextView
    private lateinit var iconView: ImageView
    private lateinit var errorGroup: Group

    /**
     * Tint resource that setActive(true) restores; the backgroundTint setter keeps it in sync.
     */
    private var activeBackgroundColor: Int = R.color.button_payment
    private var subtitleVisible: Boolean = false
    private var amountVisible: Boolean = false
    private var iconVisible: Boolean = false

    /**
     * fromValue maps the integer read from the XML type attribute to one of these entries.
     */
    enum class ButtonType(private val value: Int) {
        START(0), CENTER(1);

        companion object {
            /**
             * Returns null for any value other than 0 or 1.
             */
            fun fromValue(value: Int): ButtonType? {
                return ButtonType.values().firstOrNull {
                    it.value == value
                }
            }
        }
    }

    /**
     * Property initializers store their defaults directly without calling these setters, which is
     * why the setters can touch the lateinit views.
     */
    var title: String? = null
        set(title) {
            titleView.text = title
            field = title
        }

    var subtitle: String? = null
        set(subtitle) {
            // Shown only when non-empty and the button is active. The non-empty result is kept so
            // setActive(true) can restore it.
            subtitleVisible = subtitle.isNullOrEmpty().not()
            subtitleView.isGone = subtitleVisible.not() || active.not()
            subtitleView.text = subtitle
            field = subtitle
        }

    var amount: String? = null
        set(value) {
            amountVisible = value.isNullOrEmpty().not()
            amountView.isGone = amountVisible.not() || active.not()
            amountView.text = value
            field = value
        }

    /**
     * Holds a color resource id, not a resolved color, unlike textColor.
     */
    var backgroundTint: Int = R.color.button_payment
        set(tint) {
            activeBackgroundColor = tint
            backgroundView.setImageTintRes(tint)
            field = tint
        }

    /**
     * -1 means no icon: the view is hidden and the image set before is left in place.
     */
    var icon: Int = -1
        set(value) {
            iconVisible = (value != -1)
            iconView.isGone = !iconVisible || active.not()
            if (value != -1) iconView.setImageResource(value)
            field = value
        }

    private var iconTint: Int = R.color.base_white

    /**
     * Holds a resolved color int, not a resource id.
     */
    var textColor: Int = ContextCompat.getColor(context, R.color.base_white)
        set(value) {
            titleView.setTextColor(value)
            subtitleView.setTextColor(value)
            amountView.setTextColor(value)
            field = value
        }

    var type: ButtonType = ButtonType.CENTER
        set(value) {
            applyType(value)
            field = value
        }

    private var active: Boolean = true

    // The properties declared above get their initial values before the XML attributes are applied.
    init {
        initViews(context, attrs)
    }

    /**
     * START pins the icon to the start edge with bias 0; CENTER also hides the amount and centres
     * the icon with bias 0.5.
     */
    private fun applyType(type: ButtonType) = when (type) {
        ButtonType.START -> {
            applyIconBias(0.0F)
        }

        ButtonType.CENTER -> {
            amountView.isGone = true
            applyIconBias(0.5F)
        }
    }

    private fun applyIconBias(bias: Float) {
        // Clones this layout's current constraints, so applying them back changes only the icon's
        // horizontal bias.
        ConstraintSet().apply {
            clone(this@RoundedButton)
            setHorizontalBias(R.id.ivIcon, bias)
        }.applyTo(this@RoundedButton)
    }

    private fun initViews(
        context: Context,
        attrs: AttributeSet?
    ) {
        inflate(context, R.layout.view_rounded_button, this)
        backgroundView = findViewById(R.id.ivBackground)
        titleView = findViewById(R.id.tvTitle)
        subtitleView = findViewById(R.id.tvSubtitle)
        amountView = findViewById(R.id.tvAmount)
        errorView = findViewById(R.id.tvError)
        iconView = findViewById(R.id.ivIcon)
        errorGroup = findViewById(R.id.groupError)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.RoundedButton,
                0,
                0
            )
            // The assignments run in this order, so type is applied before amount; a non-empty
            // amount attribute then makes amountView visible again after CENTER has hidden it.
            backgroundTint =
                typedArray.getResourceId(
                    1,
                    R.color.button_payment
                )

            // A missing attribute gives 0, which maps to START, while without any XML attributes
            // the property keeps CENTER and applyType never runs.
            type =
                requireValue(
                    ButtonType.fromValue(
                        typedArray.getInteger(
                            7,
                            0
                        )
                    )
                )
            title = typedArray.getString(6)
            subtitle = typedArray.getString(4)
            amount = typedArray.getString(0)
            icon =
                typedArray.getResourceId(
                    2,
                    -1
                )
            // The icon tint has no public setter and is taken only from XML, here.
            setIconTint(
                typedArray.getResourceId(
                    3,
                    R.color.base_white
                )
            )
            textColor =
                typedArray.getColor(
                    5,
                    ContextCompat.getColor(context, R.color.base_white)
                )
            // Recycled after all reads; the array must not be read after this call.
            typedArray.recycle()
        }
    }

    private fun setIconTint(value: Int) {
        iconView.setImageTintRes(value)
        iconTint = value
    }

    /**
     * Turning active restores each optional view from its remembered flag; turning inactive hides
     * all content, shows the error group and tints the background light gray. The state is stored
     * last, so setters called later take it into account.
     */
    fun setActive(active: Boolean) {
        backgroundView.setImageTintRes(
            if (active) activeBackgroundColor else R.color.base_light_gray
        )
        if (active) {
            errorGroup.isGone = true
            titleView.isGone = false
            subtitleView.isGone = subtitleVisible.not()
            amountView.isGone = amountVisible.not()
            iconView.isGone = !iconVisible
        } else {
            errorGroup.isGone = false
            titleView.isGone = true
            subtitleView.isGone = true
            amountView.isGone = true
            iconView.isGone = true
        }
        this.active = active
    }

    /**
     * Changes the flag directly and shows the subtitle whatever its text or the active state; a
     * later setActive(true) follows this flag.
     */
    fun setSubtitleVisibility(visible: Boolean) {
        subtitleVisible = visible
        subtitleView.isVisible = visible
    }

    fun setErrorText(resId: Int) {
        errorView.setText(resId)
    }

    fun setTitleFont(@FontRes resId: Int) {
        titleView.typeface = context.getFontCompat(resId)
    }

    fun setTitleSize(@DimenRes resId: Int) {
        // getDimension already returns pixels, so the size is passed with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(resId))
    }
}
