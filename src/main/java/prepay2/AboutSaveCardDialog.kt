/*
 * An app-themed dialog about saving a card; it inflates a fixed layout and sets up a toolbar whose
 * close icon dismisses it.
 */
package prepay2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import dialog.BaseAppThemeDialogFragment
import ru.rosinsurances.android.R

class AboutSaveCardDialog : BaseAppThemeDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_prepay_about_save_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike the accompaniment dialog, there is no icon tint and no accept button;
        // requireViewById throws if app_toolbar is missing.
        view.requireViewById<Toolbar>(R.id.app_toolbar).run {
            setNavigationOnClickListener(::onBackClick)
            setNavigationIcon(R.drawable.ic_app_close)
            setTitle(R.string.prepay_save_card)
        }
    }

    private fun onBackClick(view: View) = dismiss()
}
