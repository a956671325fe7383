/*
 * An app-themed dialog about accompaniment: it inflates a fixed layout and sets up a toolbar close
 * icon and an accept button, and both of them just dismiss it.
 */
package prepay2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.util.tintWithColorRes
import dialog.BaseAppThemeDialogFragment
import ru.rosinsurances.android.R

class AboutAccompanimentDialog : BaseAppThemeDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_prepay_about_accompaniment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout lacks the id, so the layout must keep app_toolbar
        // and btnAccept.
        view.requireViewById<Toolbar>(R.id.app_toolbar).run {
            setNavigationOnClickListener(::onBackClick)
            setNavigationIcon(R.drawable.ic_app_close)
            setTitle(R.string.prepay_accompaniment_dialog_title)
            // The tint comes after setNavigationIcon because navigationIcon is null until an icon
            // is set; the safe call skips tinting in that case.
            navigationIcon?.tintWithColorRes(context, R.color.text_toolbar)
        }
        view.requireViewById<View>(R.id.btnAccept).setOnClickListener(::onAcceptClick)
    }

    private fun onAcceptClick(view: View) = dismiss()

    private fun onBackClick(view: View) = dismiss()
}
