/*
 * A ConstraintLayout overlay for a payment flow that inflates its children and animates them
 * between four states whenever `type` is assigned. Each assignment runs applyType, which picks a 0
 * or 1 alpha or scale target per child, cancels any running AnimatorSet and starts a new one. The
 * show and hide listeners switch visibility at the start or end of each animator. errorAttempts,
 * raised by the caller through incrementErrorAttempts, decides whether an error shows the retry
 * icon or the support text.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.requireValue
import app.resources.StyleableAttrs
import ru.rosinsurances.android.R

class ProgressPayButton(context: Context, attrs: AttributeSet) : ConstraintLayout(
    context,
    attrs
) {

    enum class PayState(private val value: Int) {
        HIDE(0),
        LOADING(1),
        ERROR(2),
        SUCCESS(3);

        companion object {
            /**
             * For a number outside 0..3, firstOrNull gives null, and that null is passed to
             * requireValue.
             */
            fun fromValue(value: Int) = values().firstOrNull { it.value == value }.requireValue()
        }
    }

    interface PayButtonListener {
        fun onSupportClick()
        fun onRetryClick()
    }

    lateinit var payButtonsView: PayButtonsView
    private lateinit var errorIcon: View
    private lateinit var retryIcon: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var messageView: TextView
    private lateinit var supportView: TextView
    private lateinit var progressLayout: View
    private lateinit var backgroundView: View

    var listener: PayButtonListener? = null

    /**
     * Read only when applyType runs for ERROR, so set it before assigning type = ERROR; changing
     * it later leaves the shown text as it was.
     */
    var errorMessage: String? = null
    var errorCode: Int? = null

    private var animatorSet: AnimatorSet? = null
    /**
     * Never reset here. Up to 3, ERROR shows the retry icon; from 4 on, it shows the support text
     * instead.
     */
    private var errorAttempts = 0

    /**
     * Animates before storing the field, so applyType sees the new state only through its
     * argument; assigning the same state again replays the animation.
     */
    var type = PayState.HIDE
        set(value) {
            applyType(value)
            field = value
        }
    /**
     * Writes the text immediately whatever the current type, so setting it while an error is shown
     * replaces the error text.
     */
    var progressMessage: String? = null
        set(value) {
            messageView.text = value
            field = value
        }

    companion object {
        private const val ALPHA_MIN = 0f
        private const val ALPHA_MAX = 1f
        private const val ANIMATION_TIME = 300L
    }

    init {
        initViews(context, attrs)
    }

    private fun applyType(state: PayState) {
        // Each target is 0 or 1. For LOADING: viewsFade, loadingFade, hideFade, progressFade and
        // messageFade are 1, and the rest are 0.
        val viewsFade = if (state == PayState.HIDE) ALPHA_MIN else ALPHA_MAX
        val loadingFade = if (state == PayState.LOADING || state == PayState.ERROR) {
            ALPHA_MAX
        } else {
            ALPHA_MIN
        }
        val hideFade = if (state == PayState.LOADING || state == PayState.ERROR) {
            ALPHA_MAX
        } else {
            ALPHA_MIN
        }
        val progressFade = if (state == PayState.LOADING) ALPHA_MAX else ALPHA_MIN
        val successFade = if (state == PayState.SUCCESS) ALPHA_MAX else ALPHA_MIN
        val errorFade = if (state == PayState.ERROR) ALPHA_MAX else ALPHA_MIN
        // ERROR with errorAttempts 3 gives the retry icon 1 and the support text 0; with 4 the two
        // swap.
        val errorIconFade = if (state == PayState.ERROR && errorAttempts <= 3) ALPHA_MAX else ALPHA_MIN
        val errorHelpFade = if (state == PayState.ERROR && errorAttempts > 3) ALPHA_MAX else ALPHA_MIN
        val messageFade = if (state == PayState.ERROR || state == PayState.LOADING) ALPHA_MAX else ALPHA_MIN

        // Every HIDE target is 0, so snapping all children to 0 here makes the animators below run
        // from 0 to 0 with no visible fade-out.
        if (state == PayState.HIDE) {
            alpha = ALPHA_MIN
            backgroundView.alpha = ALPHA_MIN
            progressLayout.alpha = ALPHA_MIN
            progressBar.scaleX = 0f
            progressBar.scaleY = 0f
            payButtonsView.alpha = ALPHA_MIN
            errorIcon.scaleX = 0f
            errorIcon.scaleY = 0f
            retryIcon.scaleX = 0f
            retryIcon.scaleY = 0f
            supportView.alpha = ALPHA_MIN
            messageView.alpha = ALPHA_MIN
        }

        // Stops the previous set so its animators no longer write to the same views.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()

        // The text changes at once, before any fade starts.
        val message = if (state == PayState.ERROR) errorMessage else progressMessage
        messageView.text = message
        animatorSet?.apply {
            // Each animator starts from the view's current alpha or scaleX, so a change
            // mid-animation continues from where the views are. The `with` animators run together,
            // and payButtonsView fades only after the first one's 300 ms end.
            play(createFadeAnimator(alpha, viewsFade, this@ProgressPayButton))
                .with(createFadeAnimator(progressLayout.alpha, loadingFade, progressLayout))
                .with(createFadeAnimator(backgroundView.alpha, hideFade, backgroundView))
                .with(createScaleAnimator(progressBar.scaleX, progressFade, progressBar))
                .with(createScaleAnimator(errorIcon.scaleX, errorFade, errorIcon))
                .with(createScaleAnimator(retryIcon.scaleX, errorIconFade, retryIcon))
                .with(createFadeAnimator(supportView.alpha, errorHelpFade, supportView))
                .with(createFadeAnimator(messageView.alpha, messageFade, messageView))
                .before(createFadeAnimator(payButtonsView.alpha, successFade, payButtonsView))
            start()
        }
    }

    private fun createFadeAnimator(
        alpha: Float,
        targetAlpha: Float,
        view: View
    ): Animator {
        // Animates a plain float and applies it in the update callback. The listeners make the
        // view VISIBLE at start when the target is 1, and GONE at end when it is 0.
        val animator = ValueAnimator.ofFloat(alpha, targetAlpha)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = ANIMATION_TIME
        animator.addListener(ShowBeforeFadeListener(targetAlpha, view))
        animator.addListener(HideAfterFadeListener(targetAlpha, view))
        animator.addUpdateListener { updateAlpha(view, it) }
        return animator
    }

    private fun updateAlpha(
        view: View,
        animation: ValueAnimator
    ) {
        // ofFloat yields Float values, so the cast holds.
        view.alpha = animation.animatedValue as Float
    }

    private fun createScaleAnimator(
        scale: Float,
        target: Float,
        view: View
    ): Animator {
        // Same as createFadeAnimator, but updateScale writes the value to both axes, so the view
        // keeps its proportions.
        val scaleAnimator = ValueAnimator.ofFloat(scale, target)
        scaleAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleAnimator.duration = ANIMATION_TIME
        scaleAnimator.addListener(ShowBeforeScaleListener(target, view))
        scaleAnimator.addListener(HideAfterScaleListener(target, view))
        scaleAnimator.addUpdateListener { updateScale(view, it) }
        return scaleAnimator
    }

    private fun updateScale(
        view: View,
        animation: ValueAnimator
    ) {
        view.scaleX = animation.animatedValue as Float
        view.scaleY = animation.animatedValue as Float
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // Inflates into this view itself, so the children exist before the type and
        // progressMessage setters below touch them.
        inflate(context, R.layout.view_progress_pay_button, this)
        payButtonsView = findViewById(R.id.viewPayButtons)
        errorIcon = findViewById(R.id.ivProgressError)
        retryIcon = findViewById(R.id.ivRetry)
        progressBar = findViewById(R.id.pbProgress)
        messageView = findViewById(R.id.tvMessage)
        supportView = findViewById(R.id.tvSupport)
        progressLayout = findViewById(R.id.llProgress)
        backgroundView = findViewById(R.id.viewBackground)

        retryIcon.setOnClickListener { listener?.onRetryClick() }
        supportView.setOnClickListener { listener?.onSupportClick() }
        // Consume clicks so they don't reach the views underneath
        setOnClickListener {}

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, StyleableAttrs.ProgressPayButton, 0, 0)
            // Index 1 is read as the state and index 0 as the message. A missing state defaults to
            // 0, which is HIDE, and this assignment already runs applyType during construction.
            type = PayState.fromValue(ta.getInteger(1, 0))
            progressMessage = ta.getString(0)
            ta.recycle()
        }
    }

    /**
     * Affects only the next applyType, so call it before setting type = ERROR for the retry or
     * support choice to use the new count.
     */
    fun incrementErrorAttempts() {
        errorAttempts++
    }
}
