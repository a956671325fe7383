/*
 * Second-mode STS entry screen using the fragment_add_sts_registration layout. When created, it
 * scrolls its content to the bottom and sends taps on the second action text to the presenter's
 * later handler, which tracks a click and shows the remind dialog. After a submit, the base class
 * hook fades in the remind view. The companion builds arguments tagged SECOND but offers no
 * newInstance.
 */
package ru.syredex.android.registration.inner.sts

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.syredex.android.registration.RegistrationActivity
import ru.rosinsurances.android.R

class AddStsFragmentRegistration : AddStsFragment(R.layout.fragment_add_sts_registration) {

    private lateinit var remindView: View
    private lateinit var contentScroll: ScrollView
    private lateinit var secondActionText: TextView

    /**
     * remindView is assigned in onViewCreated, so this hook relies on the view already existing.
     */
    override fun onAfterSubmit() {
        fadeIn(remindView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        remindView = view.findViewById(R.id.view_add_sts_remind)
        contentScroll = view.findViewById(R.id.svContent)
        secondActionText = view.findViewById(R.id.tvSecondAction)

        // Posted so the scroll runs after layout, once the ScrollView knows its content height.
        // Called directly here, fullScroll could find nothing to scroll yet.
        contentScroll.post {
            scrollToBottom()
        }
        secondActionText.setOnClickListener { onSecondActionClicked(it) }

    }

    private fun scrollToBottom() {
        contentScroll.fullScroll(View.FOCUS_DOWN)
    }

    private fun onSecondActionClicked(view: View) {
        presenter.onLaterClicked()
    }

    companion object {

        fun createArgs(
            grz: String,
            type: RegistrationActivity.RegistrationMode,
            isOrganization: Boolean,
            isShowGrz: Boolean = false
        ): Bundle {
            return bundleOf(
                "argument_grz" to grz,
                "argument_type" to type.value,
                "argument_is_organization" to isOrganization,
                "argument_is_show_grz" to isShowGrz,
                "argument_screen_type" to AddStsFragment.ScreenMode.SECOND,
            )
        }

    }

}
