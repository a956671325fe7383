/*
 * Shows an offers screen: a horizontal, page-snapping list of four animated pages with a page
 * indicator decoration, and a panel that slides in from the label image when that image is tapped.
 * The panel's visibility is the shared state. Sliding in makes it VISIBLE, sliding out sets it
 * GONE at the end, and back handling checks it to decide whether to close the panel or leave. The
 * label shakes in an endless loop that starts only after layout and stops in onDestroyView.
 * Presenter callbacks arrive through the PageIndicatorView methods, which remove the fragment, ask
 * for confirmation, toggle a loading dialog or show an error toast.
 */
package offer2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.loading.LoadingDialog
import app.policy.add.PolicyAddingDialog
import app.promo.PromoDelegateAdapter
import app.util.getErrorMessage
import app.util.showToastMessage
import basefragment.BaseBackFragment
import moxy.ktx.moxyPresenter
import offers2.OffersPageViewObject
import ru.syredex.android.common.app.App
import ru.syredex.android.offer.OffersPresenter
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Фрагмент с предложениями: пролистываемый список страниц с анимациями
 * и экран, выезжающий по нажатию на метку.
 *
 * @see PageIndicatorView
 */
class OffersFragment :  BaseBackFragment(R.layout.dialog_offers), PageIndicatorView {

    companion object

    /**
     * Built by the moxyPresenter delegate from the app component. The confirmation dialog and the
     * delete menu item forward user actions to it.
     */
    private val presenter: OffersPresenter by moxyPresenter { App.appComponent().offersPresenter() }

    private lateinit var ivLabel: ImageView
    /**
     * Panel moved along x by the slide animations. Its visibility decides whether back is
     * intercepted.
     */
    private lateinit var screen: View
    private lateinit var rvHorizontal: RecyclerView
    private lateinit var decoration: PageIndicatorDecoration
    private lateinit var btnAdd: Button
    /**
     * Kept only so onDestroyView can stop the self-restarting shake loop. It is null before the
     * first shake and after the view is destroyed.
     */
    private var shakeAnimatorSet: AnimatorSet? = null

    /**
     * Removes this fragment through the parent fragment manager. Nothing happens while the manager
     * is null.
     */
    override fun showIndicator() {
        fragmentManager?.beginTransaction()
            ?.remove(this)
            ?.commit()
    }

    /**
     * Shows a non-cancelable confirmation dialog. Only the positive button reaches the presenter;
     * the negative one just closes it. Skipped when there is no activity.
     */
    override fun hideIndicator() {
        activity?.let {
            MaterialAlertDialogBuilder(it).setTitle(R.string.policy_offer_dialog_title)
                .setMessage(R.string.policy_offer_dialog_message)
                .setPositiveButton(R.string.policy_offer_dialog_accept) { _, _ -> presenter.onAcceptClick() }
                .setNegativeButton(R.string.app_cancel, null)
                .setCancelable(false)
                .create()
                .show()
        }
    }

    override fun showLoading() {
        // The loading dialog lives in the child fragment manager, so showContent dismisses it
        // through the same manager.
        LoadingDialog.show(childFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showError(payload: Bundle) {
        // The error text is resolved from the payload with the current context. It is dropped when
        // the context is null.
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    override fun onDestroyView() {
        // Listeners are removed before cancel because cancelling an AnimatorSet also reports
        // onAnimationEnd, which would make the restarting listener start the set again.
        shakeAnimatorSet?.removeAllListeners()
        shakeAnimatorSet?.cancel()
        shakeAnimatorSet = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The decoration is unbound here only when the activity itself is finishing.
        if (activity?.isFinishing == true) {
            decoration.unbind()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Also reached from toolbar menu clicks, which onViewCreated wires by method reference.
        if (item.itemId == R.id.action_delete) {
            presenter.onDeleteClick()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun shouldInterceptBack(): Boolean {
        // Returning true consumes back, so a visible panel slides out instead of the screen
        // closing. Any other visibility lets the default handling run.
        return if (screen.visibility == View.VISIBLE) {
            slideOutScreen(ivLabel, screen)
            true
        } else false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivLabel = view.findViewById(R.id.ivLabel)
        screen = view.findViewById(R.id.screen)
        rvHorizontal = view.findViewById(R.id.rvAnimations)

        val adapter = PromoDelegateAdapter()
        rvHorizontal.setHasFixedSize(true)
        rvHorizontal.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvHorizontal.adapter = adapter

        // PagerSnapHelper stops every fling on exactly one page, so the list behaves like a pager.
        val snap = PagerSnapHelper()
        snap.attachToRecyclerView(rvHorizontal)

        // Four fixed pages, each with its own animation, title and subtitle. Only the last sets
        // isRepeat = true; the others keep the default.
        adapter.items = (
            listOf(
                OffersPageViewObject(
                    animationRes = R.raw.animation1,
                    titleRes = R.string.offers_title1,
                    subtitleRes = R.string.offers_subtitle1
                ),
                OffersPageViewObject(
                    animationRes = R.raw.animation2,
                    titleRes = R.string.offers_title2,
                    subtitleRes = R.string.offers_subtitle2
                ),
                OffersPageViewObject(
                    animationRes = R.raw.animation3,
                    titleRes = R.string.offers_title3,
                    subtitleRes = R.string.offers_subtitle3
                ),
                OffersPageViewObject(
                    animationRes = R.raw.animation4,
                    titleRes = R.string.offers_title4,
                    subtitleRes = R.string.offers_subtitle4,
                    isRepeat = true
                )
            )
        )

        // The decoration is created only when a context exists. It is added to rvHorizontal here
        // and bound when the panel opens.
        context?.let {
            decoration = PageIndicatorDecoration(it, rvHorizontal)
            rvHorizontal.addItemDecoration(decoration)
        }

        // Opening always starts from page 0 with the indicator bound, then slides the panel in and
        // sends an analytics event with no parameters.
        ivLabel.setOnClickListener {
            rvHorizontal.scrollToPosition(0)
            decoration.bind()
            slideInScreen(ivLabel, screen)

            App.appComponent().analyticsManager().trackEventWithParams(R.string.event_offer_galmelor_open, emptyMap())
        }

        btnAdd = view.findViewById(R.id.btnAdd)
        // The dialog uses the parent fragment manager, not the child one, and is shown only while
        // that manager is non-null.
        btnAdd.setOnClickListener {
            val ft = fragmentManager
            if (ft != null) {
                val dlg = PolicyAddingDialog()
                dlg.show(ft, null)
            }
        }

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.inflateMenu(R.menu.menu_offers)
        toolbar.setOnMenuItemClickListener(::onOptionsItemSelected)
        // The navigation icon unbinds the indicator before sliding the panel out. Back handling
        // only slides it out.
        toolbar.setNavigationOnClickListener {
            decoration.unbind()
            slideOutScreen(ivLabel, screen)
        }

        // Анимация метки запускается, когда метка уже размечена
        ivLabel.let {
            // The shake reads ivLabel.x when its animators are built, so it waits for a real
            // layout. The one-shot listener removes itself, so later layouts start no extra loops.
            if (!ViewCompat.isLaidOut(it) || it.isLayoutRequested) {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        playShakeAnimation(ivLabel)
                    }
                })
            } else {
                playShakeAnimation(ivLabel)
            }
        }
    }




    /**
     * Builds a one-second cycle from the label's current x. With x = 100 it moves 100→120 in 700
     * ms with deceleration, then 120→100 in 300 ms. The endpoints are fixed when the animators are
     * built, so later layout moves of the label are not followed.
     */
    private fun playShakeAnimation(ivLabel: View) {
        val animator1 = ValueAnimator.ofFloat(ivLabel.x, ivLabel.x + 20f).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener { ivLabel.x = it.animatedValue as Float }
            duration = 700
        }
        val animator2 = ValueAnimator.ofFloat(ivLabel.x + 20f, ivLabel.x).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener { ivLabel.x = it.animatedValue as Float }
            duration = 300
        }
        val animatorSet = AnimatorSet().apply {
            playSequentially(animator1, animator2)
        }

        // Перезапускает набор анимаций по его окончании, чтобы покачивание повторялось
        class RestartingAnimatorListener(private val animatorSet: AnimatorSet) : Animator.AnimatorListener {

            override fun onAnimationEnd(animator: Animator) {
                animatorSet.start()
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        }
        // Restarting from onAnimationEnd makes the loop endless. It stops only once the listener
        // is removed, as onDestroyView does.
        animatorSet.addListener(RestartingAnimatorListener(animatorSet))

        shakeAnimatorSet = animatorSet
        animatorSet.start()
    }


    private fun slideOutScreen(labelImage: View, screen: View) {
        // Moves the panel from x = 0 to the label's right edge. With label x = 300 and width 48,
        // it ends at 348 after 300 ms, accelerating. The panel is VISIBLE at the start and GONE at
        // the end.
        val animator = ValueAnimator.ofFloat(0f, labelImage.x + labelImage.width).apply {
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateInterpolator()
            addUpdateListener { screen.x = it.animatedValue as Float }
            addListener(ShowOnStartListener(screen))
            addListener(HideOnEndListener(screen))
            duration = 300
        }
        animator.start()
    }

    /**
     * Makes the view VISIBLE as the animation starts, so the panel is drawn while it moves.
     */
    class ShowOnStartListener(private val view: View) : Animator.AnimatorListener {

        override fun onAnimationRepeat(animator: Animator) {

        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationStart(animator: Animator) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the view GONE once the animation ends. shouldInterceptBack checks this state.
     */
    class HideOnEndListener(private val view: View) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {

        }

        override fun onAnimationEnd(animator: Animator) {
            view.visibility = View.GONE
        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationStart(animator: Animator) {
        }
    }

    /**
     * Makes the view VISIBLE when the animation starts. slideInScreen uses it.
     */
    class ShowViewOnStartListener(private val view: View) : Animator.AnimatorListener {

        override fun onAnimationRepeat(animator: Animator) {

        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationStart(animator: Animator) {
            view.visibility = View.VISIBLE
        }
    }

    private fun slideInScreen(labelImage: View, screen: View) {
        // Rebinds every page before the panel appears.
        rvHorizontal.adapter?.notifyDataSetChanged()
        // The reverse of slideOutScreen: with label x = 300 and width 48, the panel moves 348→0 in
        // 300 ms. It has no end listener, so the panel stays VISIBLE afterwards.
        val animator = ValueAnimator.ofFloat(labelImage.x + labelImage.width, 0f).apply {
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateInterpolator()
            addUpdateListener { screen.x = it.animatedValue as Float }
            addListener(ShowViewOnStartListener(screen))
            duration = 300
        }
        animator.start()
    }
}
