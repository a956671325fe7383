/*
 * Dialog fragment that inflates a fixed layout and sets up its toolbar title and close icon. The
 * close icon dismisses the dialog, and an analytics event is emitted when the view is created.
 */
package prepay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import dialog.BaseAppThemeDialogFragment
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R

class PrepayTrustDialog : BaseAppThemeDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_prepay_trust, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireViewById throws if the layout lacks R.id.app_toolbar, rather than returning null.
        view.requireViewById<Toolbar>(R.id.app_toolbar).apply {
            setTitle(R.string.trust_title)
            setNavigationOnClickListener(::onNavigationClick)
            setNavigationIcon(R.drawable.ic_app_close)
        }

        // This runs on every view creation, so the event fires again whenever the view is rebuilt.
        App.appComponent().analyticsManager().emit(R.string.event_prepay_trust_screen)
    }

    private fun onNavigationClick(v: View) {
        dismiss()
    }
}
