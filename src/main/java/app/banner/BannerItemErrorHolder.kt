/*
 * Error-retry holder that only supplies the banner item error layout.
 */
package app.banner

import android.view.ViewGroup
import app.feed.widget.ErrorRetryHolder
import ru.rosinsurances.android.R

class BannerItemErrorHolder(parent: ViewGroup) : ErrorRetryHolder(parent) {
    override val layoutRes: Int = R.layout.item_widget_banner_item_error
}
