/*
 * Shows an STS number field with a custom on-screen keyboard, passes the user's input to a Moxy
 * presenter and carries out the presenter's commands. onViewCreated binds the views and then wires
 * the listeners. An accept tap sends the entered number and a hint-filled flag to the presenter,
 * which answers through the view methods below. register hands the result to the host activity,
 * choosing the call by the activity's type. The remind dialog reports success through
 * onRemindCompleted, which runs the overridable onAfterSubmit hook.
 */
package ru.syredex.android.registration.inner.sts

import android.animation.Animator
import android.animation.ValueAnimator
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import app.util.ChangeTrackingTextWatcher
import keyboard.KeyboardHelper
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import registration.view.AddStsView
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.StsEditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.profile.AboutDialog
import ru.syredex.android.profile.sts.AddOnlyStsActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.rosinsurances.android.R
import zalreto.AddZalreToFragment

open class AddStsFragment(
    @LayoutRes contentLayoutId: Int
) : MvpAppCompatFragment(contentLayoutId), AddStsView, AddZalreToFragment.RemindListener {

    companion object {
        /**
         * Length of the fadeIn animation, in milliseconds.
         */
        private const val ANIMATION_DURATION = 300L
    }

    /**
     * The presenter comes from the app component and receives the fragment's arguments before its
     * first use.
     */
    val presenter by moxyPresenter {
        App.component().addStsPresenter().apply {
            restoreArguments(arguments)
        }
    }

    /**
     * These are assigned only in bindViews; any view command that reaches them before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var etSts: StsEditText
    private lateinit var btnAccept: Button
    private lateinit var keyboard: CustomKeyboardView

    /**
     * Each mode is parcelled as its constant name and read back with valueOf, so renaming a
     * constant stops older parcels from restoring: an unknown name throws
     * IllegalArgumentException, and a null string fails at the !! check.
     */
    enum class ScreenMode: Parcelable {
        DEFAULT, FIRST, SECOND;

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        class ParcelCreator : Parcelable.Creator<ScreenMode> {

            override fun createFromParcel(parcel: Parcel): ScreenMode {
                return ScreenMode.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<ScreenMode>(size)
        }

        companion object{
            @JvmField
            val CREATOR: Parcelable.Creator<ScreenMode> = ParcelCreator()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onSkipClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must run first, because flattenToolbar and setupListeners both read the
        // lateinit views.
        bindViews(view)
        flattenToolbar()
        setupListeners()
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.app_toolbar)
        etSts = view.findViewById(R.id.etSts)
        btnAccept = view.findViewById(R.id.btnAccept)
        keyboard = view.findViewById(R.id.keyboard)
    }

    private fun setupListeners() {
        toolbar.setNavigationOnClickListener { handleBackClick(it) }
        btnAccept.setOnClickListener { handleAcceptClick(it) }
        KeyboardHelper.bind(keyboard, activity)
        // The before, new and after parts together form the full text. Letter keys are enabled
        // only for lengths 2 to 4. For example, "77" (length 2) enables them, and "77AB1" (length
        // 5) disables them again.
        ChangeTrackingTextWatcher.addTextChangedListener(etSts) { before, _, new, after ->
            val textLength = (before + new + after).length
            keyboard.lettersDisable = textLength !in 2..4
        }
    }

    private fun handleBackClick(view: View) {
        presenter.onScanClicked()
    }

    private fun handleAcceptClick(view: View) {
        val country = etSts.getStsNumber()
        // The presenter decides what to do with the number and whether the hint is fully filled.
        presenter.onGrzSubmitted(country, etSts.isHintFilled())
    }

    /**
     * Subclasses override this to act after the remind dialog completes. The default does nothing.
     */
    open fun onAfterSubmit() {
        /* do nothing */
    }

    private fun flattenToolbar() {
        toolbar.elevation = 0f
    }

    override fun onRemindCompleted() {
        onAfterSubmit()
    }

    override fun backPressed() {
        activity?.onBackPressed()
    }

    override fun register(
        sts: String?,
        grz: String?,
        isOrganization: Boolean,
        isRotateOrientation: Boolean
    ) {
        // The call does nothing when the fragment is detached (activity is null) or the host is
        // any other activity type. AddOnlyStsActivity receives an empty string in place of a null
        // sts.
        activity?.run {
            when(this) {
                is AddingActivity -> {
                    handleArguments(sts, grz)
                }
                is RegistrationActivity -> submitRegistrationWithDefaults(
                    sts,
                    grz,
                    isOrganization = isOrganization,
                    isRotateOrientation = isRotateOrientation
                )
                is AddOnlyStsActivity -> addSts(sts.orEmpty())
            }
        }
    }

    override fun setKeyboard(layout: Int) {
        keyboard.keyboard = Keyboard(keyboard.context, layout)
        // A new layout starts with letters disabled, and the text watcher re-enables them once the
        // length is between 2 and 4.
        keyboard.lettersDisable = true
    }

    override fun setAcceptButtonText(text: String) {
        btnAccept.text = text
    }

    override fun changeBtnAcceptText(@StringRes textRes: Int) {
        btnAccept.setText(textRes)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun focus() {
        etSts.requestFocusDelayed()
    }

    override fun startErrorAnimation() {
        etSts.animateHintColor()
    }

    override fun showAboutDialog() {
        AboutDialog.newInstance(AboutDialog.AboutType.STS).show(childFragmentManager, null)
    }

    override fun showRemindDialog() {
        val dialog = AddZalreToFragment().apply {
            // The dialog cannot be dismissed by back or outside touch. It reports back through
            // onRemindCompleted or backPressed.
            isCancelable = false
        }
        dialog.show(childFragmentManager, null)
    }

    override fun addGrz(grz: String) {
        (activity as? RegistrationActivity)?.submitGrz(grz)
    }

    fun fadeIn(targetView: View) {
        val anim = ValueAnimator.ofFloat(0f, 1f)

        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.duration = ANIMATION_DURATION

        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // The alpha is reset before the view is shown, so it does not flash at its
                // previous opacity.
                targetView.alpha = 0f
                targetView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
        })

        anim.addUpdateListener { animation ->
            targetView.alpha = animation.animatedValue as Float
        }

        anim.start()
    }
}
