/*
 * Binds the app-share feed row so that a tap on its share button calls the listener with the item
 * and an empty bundle.
 */
package app.fines

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class AppShareViewHolder(private val parent: ViewGroup) : LayoutItemBinder<AppShareViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_fines_app_share

    private val shareButton: AppCompatButton = findView(R.id.btnShare)

    override fun bind(item: AppShareViewObject) {
        // The click listener is set again on every bind, so a tap reports the item bound most
        // recently.
        shareButton.setOnClickListener {
            listener?.invoke(item, bundleOf())
        }
    }
}
