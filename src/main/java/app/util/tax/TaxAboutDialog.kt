/*
 * Shows a help dialog about taxes. It inflates the about layout and sets a close icon on the
 * toolbar. It renders the HTML help text and makes part of one sentence a link to the screen for
 * adding documents on the UIN tab. It shows the support email, which opens a support dialog when
 * tapped. The toolbar and email clicks go through companion functions that receive this dialog
 * instance, and one analytics event is sent after all views are set up.
 */
package app.util.tax

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import dialog.BaseAppThemeDialogFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.support.SupportDialogFragment
import ru.syredex.android.taxes.add.combo.AddFenveNixActivity
import ru.rosinsurances.android.R
import fenvenix.TabType
import app.util.setClickableSpanText

class TaxAboutDialog : BaseAppThemeDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_taxes_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.app_toolbar)
            .apply {
                setNavigationOnClickListener { closeOnClick(this@TaxAboutDialog, it) }
                setNavigationIcon(R.drawable.ic_app_close)
            }

        // FROM_HTML_MODE_LEGACY separates block-level HTML elements with blank lines.
        view.findViewById<TextView>(R.id.tvHelpText).text = HtmlCompat.fromHtml(getString(R.string.taxes_help_text_html), HtmlCompat.FROM_HTML_MODE_LEGACY)

        view.findViewById<TextView>(R.id.tvHelpTextOrder).run {
            // The link text is formatted into the sentence. The same string is then passed to
            // setClickableSpanText together with the full sentence.
            val linkText = getString(R.string.taxes_help_text_order_link)
            val buffText = getString(R.string.taxes_help_text_order, linkText)

            setClickableSpanText(buffText, linkText, true) {
                // 9438 is the request code for adding tax documents
                startActivityForResult(AddFenveNixActivity.createIntent(context, tabType = TabType.UIN), 9438)
            }
        }

        view.findViewById<TextView>(R.id.tvHelpLink).run {
            text = getString(R.string.support_email)
            setOnClickListener { sendEmailOnClick(this@TaxAboutDialog, it) }
        }

        // This runs at the end of onViewCreated, so the event is sent each time the view is
        // created, not once per dialog instance.
        trackScreenOpened()
    }

    private fun showSendEmailDialog() {
        // The child fragment manager ties the support dialog to this dialog's lifecycle.
        SupportDialogFragment().show(childFragmentManager, "SendEmailDialogFragment")
    }

    private fun trackScreenOpened() {
        App.appComponentHolder().analyticsManager().trackAndroidEvent(R.string.event_taxes_about_screen)
    }

    companion object {
        private fun closeOnClick(dialog: TaxAboutDialog, view: View?) {
            dialog.dismiss()
        }

        private fun sendEmailOnClick(dialog: TaxAboutDialog, view: View?) {
            dialog.showSendEmailDialog()
        }
    }
}
