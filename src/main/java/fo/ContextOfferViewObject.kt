/*
 * Display data for one context offer. Null texts hide their views, and null colors fall back to
 * default resource colors.
 */
package fo

import androidx.annotation.ColorInt

data class ContextOfferViewObject(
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
)
