/*
 * Shows a help dialog whose title, body layout and analytics label all follow from one AboutType.
 * newInstance packs the type's integer and an optional commission text into the arguments.
 * onViewCreated reads them back and fills the title, adding a subtitle for STS. It then inflates
 * the matching body into the container and puts in the commission text when one was given. Both
 * close controls are wired to dismiss, and the method logs which help type was opened.
 */
package ru.syredex.android.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.util.tintWithColorRes
import dialog.BaseAppThemeDialogFragment
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class AboutDialog : BaseAppThemeDialogFragment() {

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_profile_about, container, false)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fromValue throws NoSuchElementException when nothing matches, for example when arguments
        // is null and null is passed in. A Bundle without the key yields 0, so it opens as STS.
        val type = AboutType.fromValue(arguments?.getInt("argument_type"))

        // These when expressions are exhaustive over AboutType, so any new constant needs a title
        // and a layout here, plus a label in logHelpType, or the code will not compile.
        view.findViewById<AppCompatTextView>(R.id.tvTitle).setText(
            when (type) {
                AboutType.STS -> R.string.profile_about_sts_title
                AboutType.GRZ -> R.string.profile_about_grz_title
                AboutType.DL -> R.string.profile_about_dl_title
                AboutType.INN -> R.string.profile_about_inn_title
                AboutType.GALMELOR -> R.string.profile_about_galmelor_title
                AboutType.USER_TRANSFER -> R.string.profile_about_user_transfer_title
                AboutType.PREPAY_COMMISSION_DESCRIPTION -> R.string.prepay_commission_about_title
                AboutType.SNILS -> R.string.add_snils_help_title
            }
        )

        // Only STS gets a subtitle; every other type leaves tvSubTitle as the layout defines it.
        if (type == AboutType.STS) {
            view.findViewById<AppCompatTextView>(R.id.tvSubTitle).apply {
                setText(R.string.profile_about_sts_subtitle)
                isVisible = true
            }
        }

        view.findViewById<Toolbar>(R.id.appToolbar).apply {
            setNavigationOnClickListener(::onNavigationClick)
            setNavigationIcon(R.drawable.ic_app_close)
            // The tint goes on the drawable set just above, so it must come after
            // setNavigationIcon.
            navigationIcon?.let { icon ->
                icon.tintWithColorRes(context, R.color.text_toolbar)
            }
        }

        val contentView = when (type) {
            AboutType.STS -> R.layout.layout_profile_about_sts
            AboutType.GRZ -> R.layout.layout_profile_about_grz
            AboutType.DL -> R.layout.layout_profile_about_dl
            AboutType.INN -> R.layout.layout_profile_about_inn
            AboutType.GALMELOR -> R.layout.layout_profile_about_galmelor
            AboutType.USER_TRANSFER -> R.layout.layout_profile_about_user_transfer
            AboutType.PREPAY_COMMISSION_DESCRIPTION -> R.layout.layout_prepay_about_commission
            AboutType.SNILS -> R.layout.layout_profile_about_snils
        }

        val container = view.findViewById<FrameLayout>(R.id.container)
        // With a non-null root, View.inflate attaches the body to container, and the tvText lookup
        // below depends on that.
        View.inflate(context, contentView, container)

        // This is null when newInstance got no description. The safe call on findViewById also
        // skips any body layout that has no tvText.
        arguments?.getString("argument_commission_description")?.let {
            container.findViewById<AppCompatTextView>(R.id.tvText)?.text = it
        }

        // Tapping the bottom bar and tapping the toolbar's navigation icon both just dismiss the
        // dialog.
        view.findViewById<View>(R.id.bottomBar).setOnClickListener(::onBottomBarClick)

        logHelpType(type)
    }

    private fun onNavigationClick(view: View) {
        dismiss()
    }

    private fun onBottomBarClick(view: View) {
        dismiss()
    }

    /**
     * Emits one screen event with a single parameter that maps the help-type key to a label for
     * each type, so the event tells which AboutType was opened.
     */
    private fun logHelpType(type: AboutType) {
        App.appComponent.eventTracker.emit(
            R.string.event_about_dialog_screen,
            mapOf(
                getString(R.string.event_about_dialog_help_type) to getString(
                    when (type) {
                        AboutType.STS -> R.string.event_about_dialog_help_type_sts
                        AboutType.GRZ -> R.string.event_about_dialog_help_type_grz
                        AboutType.DL -> R.string.event_about_dialog_help_type_dl
                        AboutType.INN -> R.string.event_about_dialog_help_type_inn
                        AboutType.GALMELOR -> R.string.event_about_dialog_help_type_galmelor
                        AboutType.USER_TRANSFER -> R.string.event_about_dialog_help_type_user_transfer
                        AboutType.PREPAY_COMMISSION_DESCRIPTION -> R.string.event_about_dialog_help_type_prepay_commission_description
                        AboutType.SNILS -> R.string.event_about_dialog_help_type_snils
                    }
                )
            )
        )
    }

    /**
     * value is what travels through the arguments Bundle; for example, fromValue(6) returns
     * PREPAY_COMMISSION_DESCRIPTION. Values must stay unique, since fromValue takes the first
     * match.
     */
    enum class AboutType(val value: Int) {
        STS(0),
        GRZ(1),
        DL(2),
        INN(3),
        GALMELOR(4),
        USER_TRANSFER(5),
        PREPAY_COMMISSION_DESCRIPTION(6),
        SNILS(7);

        companion object {

            fun fromValue(value: Int?) = values().first { it.value == value }
        }
    }

    companion object {

        /**
         * onViewCreated needs argument_type in the arguments, and building the dialog this way
         * makes sure it is set.
         */
        fun newInstance(
            type: AboutType,
            commissionDescription: String? = null,
        ): AboutDialog {
            return AboutDialog().apply {
                arguments = createArguments(type, commissionDescription)
            }
        }

        /**
         * Public, so the same Bundle can be built without creating the dialog. A null description
         * is stored as a null entry, which getString reads back as null.
         */
        fun createArguments(
            type: AboutType,
            commissionDescription: String? = null,
        ): Bundle {
            return bundleOf(
                "argument_type" to type.value,
                "argument_commission_description" to commissionDescription,
            )
        }
    }
}
