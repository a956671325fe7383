/*
 * Collects a transfer code on a custom in-app keyboard and opens the next transfer step when
 * accepted. onViewCreated wires the keyboard, the code field and the help, accept and offer-link
 * views. The code field is then focused on each resume. Through KeyboardLockListener the field can
 * switch the keyboard's keys off and on as input proceeds. A rejected accept plays a color
 * animation on the field, and only one animator is kept at a time.
 */
package app.transfer

import android.animation.Animator
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import basefragment.BaseBackFragment
import keyboard.KeyboardHelper
import app.util.createColorAnimator
import app.util.setClickableSpan
import ru.syredex.android.common.ui.widget.UserTransferCodeEditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.profile.AboutDialog
import ru.rosinsurances.android.R

class UserTransferFragment2  : BaseBackFragment(R.layout.fragment_user_transfer) {
    /**
     * Assigned in onViewCreated, which runs before onResume reads it.
     */
    private lateinit var etTransferCode: UserTransferCodeEditText
    /**
     * Holds the last prompt animation so a new tap can cancel it before starting another.
     */
    private var colorAnimator: Animator? = null

    override fun onResume() {
        super.onResume()
        // Posting runs the focus request after the field's already queued work.
        etTransferCode.post { focusTransferCode() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val keyboard: CustomKeyboardView = view.findViewById(R.id.keyboard)

        // The keyboard is bound to the activity and given the English layout before the field is
        // wired to it.
        KeyboardHelper.bind(keyboard, activity)
        keyboard.keyboard = Keyboard(context, R.xml.keyboard_english)

        etTransferCode = view.findViewById(R.id.etTransferCode)
        etTransferCode.setOnFocusChangeListener(::onFocusChanged)
        etTransferCode.setOnTouchListener(::onTextTouch)
        // The field calls this listener to lock or unlock the keyboard keys.
        etTransferCode.nextCharListener = KeyboardLockListener(keyboard)
        view.findViewById<ImageView>(R.id.ivUserTransferHelp)
            .setOnClickListener(::onHelpClick)
        view.findViewById<AppCompatButton>(R.id.btnAccept).apply {
            setOnClickListener { onAcceptClick(this, it) }
        }
        view.findViewById<TextView>(R.id.tvOffer).apply {
            // Makes the span in the offer text clickable. A tap opens the offer document screen if
            // the fragment still has an activity.
            setClickableSpan(
                getString(R.string.registration_offer_user_transfer),
                getString(R.string.registration_offer_span)
            ) {
                activity?.let { startActivity(DocumentActivity.createIntent(it, getString(R.string.registration_offer_title), DocumentPresenter.DocumentType.OFFER)) }
            }
        }
    }

    private fun focusTransferCode() {
        etTransferCode.requestFocus()
    }

    private fun onFocusChanged(ignore: View, hasFocus: Boolean) {
    }

    // Consumes every touch on the code field
    private fun onTextTouch(view: View, event: MotionEvent): Boolean {
        return true
    }

    private fun onHelpClick(view: View) {
        AboutDialog.newInstance(AboutDialog.AboutType.USER_TRANSFER)
            .show(childFragmentManager, null)
    }

    private fun onAcceptClick(button: AppCompatButton, view: View) {
        // The app moves on only when isCharEntered holds. Otherwise the field flashes a color to
        // prompt the user.
        if (etTransferCode.isCharEntered) {
            activity?.let {
                // The custom animations are given in enter, exit, pop-enter, pop-exit order, so
                // going back slides the other way. The back stack entry lets back return to this
                // screen.
                it.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                    .replace(R.id.flContainer, UserTransferFragment
                        .create(etTransferCode.text.toString()))
                    .addToBackStack(null)
                    .commit()
            }
        } else {
            // Cancelling a running animation first keeps two animators from writing the same color
            // at once.
            colorAnimator?.let { if (it.isRunning) it.cancel() }

            // An empty field animates the hint color, since only the hint is showing. Otherwise
            // the text color is animated, so a partly typed code flashes its characters.
            colorAnimator = if (etTransferCode.text.isNullOrEmpty()) {
                button.context?.createColorAnimator(etTransferCode.hintPaint.color) {
                    etTransferCode.hintPaint.color = it
                    etTransferCode.invalidate()
                }
            } else {
                button.context?.createColorAnimator(etTransferCode.currentTextColor) {
                    etTransferCode.setTextColor(it)
                    etTransferCode.invalidate()
                }
            }

            // When the context was null no animator was created, and nothing starts.
            colorAnimator?.start()
        }
    }
}
