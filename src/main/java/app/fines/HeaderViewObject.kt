/*
 * Header item holding a title and color resource ids. Value tracks the title and text color, not
 * the background.
 */
package app.fines

import feed.adapter.FeedItem
import ru.rosinsurances.android.R

data class HeaderViewObject(
    val title: String,
    val textColor: Int = R.color.base_gray,
    val backgroundColor: Int = android.R.color.transparent,
) : FeedItem {

    override val content: String = "type_header"
    override val value: String = "$title $textColor"
}
