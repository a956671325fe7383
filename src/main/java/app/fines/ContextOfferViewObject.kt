/*
 * Row data for a context offer card; every null text or color makes the holder hide that view or
 * use a default.
 */
package app.fines

import androidx.annotation.ColorInt
import feed.adapter.FeedItem

data class ContextOfferViewObject(
    val emptyList: Boolean,
    val id: Long,
    val title: String?,
    @ColorInt val titleColor: Int?,
    val subtitle: String?,
    @ColorInt val messageColor: Int?,
    val image: String?,
    val backgroundImage: String?,
    val buttonCaption: String?,
    @ColorInt val buttonColor: Int?,
    @ColorInt val buttonCaptionColor: Int?,
    val link: String?
) : FeedItem {

    override val content = "type_context_offer"
    /**
     * Joins every field except id into one string.
     */
    override val value =
        "$emptyList $title $titleColor $subtitle $messageColor $image $backgroundImage $buttonCaption $buttonColor $buttonCaptionColor $link"

}
