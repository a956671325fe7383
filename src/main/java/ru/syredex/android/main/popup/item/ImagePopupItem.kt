/*
 * A popup item holding an image URL, empty by default, converted to an ImageItem whose flag is
 * true only when position equals 1.
 */
package ru.syredex.android.main.popup.item

import bottomsheet.ImageItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImagePopupItem(
        @Json(name = "url") val url: String = ""
) : BasePopupItem() {

    override fun toParcelable(): ImageItem {
        return ImageItem(url, position == 1)
    }
}
