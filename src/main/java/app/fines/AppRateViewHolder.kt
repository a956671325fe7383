/*
 * Binds the app-rate feed row so that a rating change calls the listener with the item and the
 * rating under "app_rate".
 */
package app.fines

import android.view.ViewGroup
import android.widget.RatingBar
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class AppRateViewHolder(private val parent: ViewGroup) : LayoutItemBinder<AppRateViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_fines_app_rate

    private val ratingBar: RatingBar = findView(R.id.ratingBar)

    override fun bind(item: AppRateViewObject) {
        // toInt truncates, so a rating of 3.5 stars is sent as 3.
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            listener?.invoke(item, bundleOf(("app_rate" to rating.toInt())))
        }
    }
}
