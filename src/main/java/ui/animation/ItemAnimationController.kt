/*
 * Splits RecyclerView item add and remove animations into a prepare call and a run call, each run
 * call taking an Animator listener.
 */
package ui.animation

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView

interface ItemAnimationController {

    fun prepareAddAnimation(holder: RecyclerView.ViewHolder)

    fun runAddAnimation(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)

    fun prepareRemoveAnimation(holder: RecyclerView.ViewHolder)

    fun runRemoveAnimation(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)
}
