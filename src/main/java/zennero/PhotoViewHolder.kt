/*
 * Loads a fine photo by URL into a rounded, center-cropped image with a progress bar on top, then
 * fades the bar out once the image arrives. Each bind cancels any running fade and resets the bar
 * to fully visible before starting the next load. A tap sends code 1 with the URL. The fade is one
 * ValueAnimator kept in currentAnimator, and its two listeners change the bar's visibility at the
 * start or end of the fade, depending on the target alpha.
 */
package zennero

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import app.util.RoundedBitmapTransformation
import app.util.ignoreThrowable
import com.squareup.picasso.Callback
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class PhotoViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    /**
     * Hides the bar when a fade toward exactly 0 ends. Because Animator.cancel also calls
     * onAnimationEnd, a cancelled fade-out leaves the bar hidden rather than half-transparent.
     */
    class FadeOutListener(private val targetAlpha: Float, private val holder: PhotoViewHolder) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) { /*do nothing*/
        }

        override fun onAnimationEnd(animator: Animator) {
            if (targetAlpha == 0f) {
                holder.progressBar.visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animator: Animator) { /*do nothing*/
        }

        override fun onAnimationStart(animator: Animator) { /*do nothing*/
        }
    }

    /**
     * Makes the bar visible when an animation whose target is exactly 1 starts.
     */
    class FadeInListener(private val targetAlpha: Float, private val holder: PhotoViewHolder) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) { /*do nothing*/
        }

        override fun onAnimationEnd(animator: Animator) { /*do nothing*/
        }

        override fun onAnimationCancel(animator: Animator) { /*do nothing*/
        }

        override fun onAnimationStart(animator: Animator) {
            if (targetAlpha == 1f) {
                holder.progressBar.visibility = View.VISIBLE
            }
        }
    }

    override val layoutRes: Int = R.layout.item_fine_details_photo_item

    private val imageView: ImageView = findView(R.id.ivPhoto)
    private val progressBar: ProgressBar = findView(R.id.pbLoading)

    /**
     * The single fade that may be running, kept so a later bind, attach or fade can cancel it
     * first.
     */
    private var currentAnimator: Animator? = null

    override fun bind(item: Any) {
        val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.size_m)
        // Cancelling must come before the reset below: the end callback of a cancelled fade-out
        // hides the bar, and the next two lines then restore it.
        currentAnimator?.cancel()
        progressBar.alpha = 1f
        progressBar.visibility = View.VISIBLE
        with(item as PhotoViewObject) {
            itemView.setOnClickListener {
                // event code 1 for a photo click
                listener?.invoke(
                    1,
                    bundleOf("extra_value" to url)
                )
            }
            // fit() scales the image to the ImageView's measured size, and centerCrop fills those
            // bounds before the rounding transform applies.
            App.appComponent.imageLoader().load(url).fit().centerCrop()
                .transform(RoundedBitmapTransformation(dimensionPixelSize, 0))
                .into(imageView, object : Callback {
                    override fun onSuccess() {
                        // Fades from the current alpha, which is 1 right after bind, to 0 over 160
                        // ms; the end listener then sets the bar to GONE.
                        startAlphaAnimation(
                            progressBar.alpha,
                            0f,
                            160L
                        )
                    }

                    // On failure no fade starts, so the bar stays visible at the alpha bind set.
                    override fun onError(e: Exception) {
                        ignoreThrowable(e)
                    }

                })
        }
    }


    /**
     * Stops a running fade on attach; a cancelled fade-out still finishes with the bar hidden.
     */
    override fun onAttached(position: Int) {
        currentAnimator?.cancel()
    }

    private fun startAlphaAnimation(currentAlpha: Float, targetAlpha: Float, duration: Long) {
        // Cancelling the previous animator keeps two fades from writing progressBar.alpha at the
        // same time.
        currentAnimator?.cancel()
        currentAnimator = ValueAnimator.ofFloat(currentAlpha, targetAlpha).apply {
            interpolator = AccelerateDecelerateInterpolator()
            this.duration = duration
            // Both listeners go on every animator, and each checks the target, so for a target of
            // 0 only the fade-out listener acts.
            addListener(FadeInListener(targetAlpha, this@PhotoViewHolder))
            addListener(FadeOutListener(targetAlpha, this@PhotoViewHolder))
            addUpdateListener(ValueAnimator.AnimatorUpdateListener {
                // ofFloat produces Float values, so this cast matches the animator's type.
                progressBar.alpha = it.animatedValue as Float
            })
            start()
        }
    }
}
