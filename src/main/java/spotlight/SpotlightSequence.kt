/*
 * Runs a spotlight walkthrough over an ordered list of targets, on one SpotlightView laid over a
 * container. start plays the enter animation and then shows the first target. Each later step,
 * through updateTargets, hides the current target, calls its listener's onEnd and shows the next
 * one. Stepping past the last target plays the exit animation, which removes the view from the
 * container and calls the sequence listener's onEnd. currentIndex holds the position of the shown
 * target, or -1 before the first one.
 */
package spotlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.app.Activity
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import java.util.concurrent.TimeUnit
import listeners.SequenceListener
import ru.rosinsurances.android.R

class SpotlightSequence private constructor(
    private val spotlight: SpotlightView,
    private val targets: ArrayList<SpotlightTarget>,
    private val duration: Long,
    private val interpolator: TimeInterpolator,
    private val container: ViewGroup,
    private val listener: SequenceListener?
) {
    /**
     * -1 means no target has been shown yet, and showTarget uses it to skip hiding a previous
     * target.
     */
    private var currentIndex: Int = -1

    init {
        // An empty sequence never attaches its view here; updateTargets can attach it later once
        // targets exist.
        if (targets.size > 0) container.addView(spotlight, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    /**
     * Also the path taken by dismiss. The view is detached, and onEnd reported, only when the exit
     * animation ends.
     */
    private fun hide() {
        spotlight.hide(duration, interpolator, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                spotlight.removeAllViews()
                container.removeView(spotlight)
                listener?.onEnd()
            }
        })
    }

    private fun enter() {
        spotlight.enter(duration, interpolator, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                showTarget(0)
            }

            override fun onAnimationStart(animation: Animator) {
                listener?.onStart()
            }
        })
    }

    // Replaces known targets whose anchor has moved and appends new ones.
    private fun mergeTargets(list: ArrayList<SpotlightTarget>) {
        // Matching uses SpotlightTarget.equals, so only ids count. A known id keeps its slot and
        // is replaced only when the anchor differs, compared by PointF.equals on x and y. The list
        // is changed in place and may be the same list that was handed to the Builder.
        for (spotlightTarget: SpotlightTarget in list) {
            if (targets.contains(spotlightTarget)) {
                val index: Int = targets.indexOf(spotlightTarget)
                if (index > -1) {
                    val inTarget: SpotlightTarget = targets[index]
                    if (inTarget.getAnchor() != spotlightTarget.getAnchor()) targets[index] = spotlightTarget
                }
            } else {
                targets.add(spotlightTarget)
            }
        }
    }

    /**
     * index is the target to show next. Example with three targets: once the third is shown,
     * currentIndex is 2, so showTarget(3) hides it and calls its onEnd. Since 3 is not below the
     * size, the sequence ends.
     */
    private fun showTarget(index: Int) {

        if (currentIndex == -1) {
            val target = targets[index]

            currentIndex = index
            spotlight.showTarget(target, object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    target.getListener()?.onStart()
                }
            })

        } else {
            // The next target is picked only after the hide animation ends, so currentIndex still
            // names the outgoing target when its onEnd fires.
            spotlight.hideTarget(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    targets[currentIndex].getListener()?.onEnd()

                    if (index < targets.size) {
                        val target = targets[index]
                        currentIndex = index
                        spotlight.showTarget(target, object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                target.getListener()?.onStart()
                            }
                        })
                    } else {
                        hide()
                    }
                }
            })
        }

    }

    fun dismiss() {
        hide()
    }

    /**
     * Merges first, then moves one step on from currentIndex. From -1 this shows target 0, but
     * without the enter animation that start plays. The view is re-attached only while nothing has
     * been shown and it has no parent.
     */
    fun updateTargets(updatedTargets: ArrayList<SpotlightTarget>) {
        mergeTargets(updatedTargets)
        if (targets.size == 0) return
        if (currentIndex == -1 && spotlight.parent == null) container.addView(spotlight, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        if (currentIndex < this.targets.size)
            showTarget(currentIndex + 1)
        else
            currentIndex = -1
    }

    fun start() {
        if (targets.size > 0) enter()
    }

    /**
     * Collects the settings for build. The defaults are a 1000 ms duration, a
     * DecelerateInterpolator with factor 2 and the spotlight_background colour resource. The
     * container falls back to the activity's window decor view.
     */
    class Builder(private val activity: Activity) {

        companion object {
            private val DEFAULT_DURATION: Long = TimeUnit.SECONDS.toMillis(1)
            private val DEFAULT_INTERPOLATOR: TimeInterpolator = DecelerateInterpolator(2f)
            private val DEFAULT_BACKGROUND_COLOR: Int = R.color.spotlight_background
        }

        private var targets: ArrayList<SpotlightTarget> = ArrayList()
        private var duration: Long = DEFAULT_DURATION
        private var interpolator: TimeInterpolator = DEFAULT_INTERPOLATOR
        private var container: ViewGroup? = null
        private var listener: SequenceListener? = null

        private var backgroundColor: Int = DEFAULT_BACKGROUND_COLOR

        fun build(): SpotlightSequence {
            val spotlight = SpotlightView(activity, null, 0, backgroundColor)

            return SpotlightSequence(
                spotlight,
                targets,
                duration,
                interpolator,
                container ?: activity.window.decorView as ViewGroup,
                listener
            )
        }

        fun setInterpolator(interpolator: TimeInterpolator): Builder {
            this.interpolator = interpolator
            return this
        }

        fun setBackgroundColor(backgroundColor: Int): Builder {
            this.backgroundColor = backgroundColor
            return this
        }

        fun setDuration(duration: Long): Builder {
            this.duration = duration
            return this
        }


        fun setTargetArray(vararg targets: SpotlightTarget): Builder {
            this.targets = arrayListOf(*targets)
            return this
        }

        /**
         * Stores the caller's list itself, not a copy, so later merges in the sequence change that
         * list.
         */
        fun setTargets(targets: ArrayList<SpotlightTarget>): Builder {
            this.targets = targets
            return this
        }

    }

}
