/*
 * The customPopup value is optional and defaults to null, so a response without that key still
 * parses.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.item.CustomPopup

@JsonClass(generateAdapter = true)
data class CustomPopupResponse(
    @Json(name = "customPopup") val customPopup: CustomPopup? = null
)
