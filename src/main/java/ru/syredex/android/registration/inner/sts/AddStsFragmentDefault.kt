/*
 * Default-mode STS entry screen built on AddStsFragment with the fragment_add_sts layout. After
 * the base view setup it wires the help icon and the warning text, and both open the about dialog
 * through the presenter's onNextClicked. The companion packs grz, registration mode, organization
 * flag and show-grz flag into arguments tagged with the DEFAULT screen mode.
 * AddStsPresenter.restoreArguments reads these back, so the keys here must match the ones read
 * there.
 */
package ru.syredex.android.registration.inner.sts

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.syredex.android.registration.RegistrationActivity
import ru.rosinsurances.android.R

class AddStsFragmentDefault : AddStsFragment(R.layout.fragment_add_sts) {

    private lateinit var stsHelpIcon: ImageView

    private lateinit var warningText: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stsHelpIcon = view.findViewById(R.id.ivStsHelp)
        warningText = view.findViewById(R.id.tvWarning)

        stsHelpIcon.setOnClickListener { onStsHelpClicked(it) }
        warningText.setOnClickListener { onWarningClicked(it) }

    }

    private fun onStsHelpClicked(view: View) {
        presenter.onNextClicked()
    }

    private fun onWarningClicked(view: View) {
        presenter.onNextClicked()
    }

    companion object {

        /**
         * The mode is stored by its value and read back with getInt, so values must stay integers
         * matching RegistrationMode.fromValue.
         */
        fun createArgs(
            grz: String,
            type: RegistrationActivity.RegistrationMode,
            isOrganization: Boolean,
            isShowGrz: Boolean
        ): Bundle {
            return bundleOf(
                "argument_grz" to grz,
                "argument_type" to type.value,
                "argument_is_organization" to isOrganization,
                "argument_is_show_grz" to isShowGrz,
                "argument_screen_type" to AddStsFragment.ScreenMode.DEFAULT,
            )
        }

        fun newInstance(
            grz: String,
            type: RegistrationActivity.RegistrationMode,
            isOrganization: Boolean,
            isShowGrz: Boolean = false
        ): AddStsFragmentDefault {
            // Arguments are set before the fragment is attached, as the framework requires for
            // restoring them after recreation.
            return AddStsFragmentDefault().apply {
                arguments = createArgs(
                    grz = grz,
                    type = type,
                    isOrganization = isOrganization,
                    isShowGrz = isShowGrz
                )
            }
        }
    }
}
