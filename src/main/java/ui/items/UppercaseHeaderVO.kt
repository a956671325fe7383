/*
 * Describes a header item for the feed adapter, with title, text colour and background colour. It
 * exposes value and content for FeedItem.
 */
package ui.items

import androidx.annotation.ColorRes
import feed.adapter.FeedItem
import ru.rosinsurances.android.R

data class UppercaseHeaderVO(
    val title: String,
    @ColorRes val textColor: Int = R.color.base_gray,
    @ColorRes val backgroundColor: Int = android.R.color.transparent
) :FeedItem {
    /**
     * Joins the title and the textColor resource id with a space.
     */
    override val value: String = "$title $textColor"
    /**
     * This is a getter, so type is read at call time, after construction has initialized it.
     */
    override val content: String get() = type
    private val type: String = "type_header"

}
