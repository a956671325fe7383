/*
 * Holds one call-to-action entry parsed from JSON, where all five string keys are required, and
 * converts it to the payment item view object.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import paymentitems.CallToActionItemViewObject as CallToActionItem

@JsonClass(generateAdapter = true)
data class CallToAction(
    @Json(name = "type") val type: String,
    @Json(name = "iconUrl") val iconUrl: String,
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String,
    @Json(name = "action") val action: String
) {
    /**
     * Arguments follow the view object's order: title and subtitle come before iconUrl, not in the
     * order declared here.
     */
    fun toEntity(): CallToActionItem =
        CallToActionItem(type, title, subtitle, iconUrl, action)
}
