/*
 * Holds a list of Popup items read from the "popups" key, empty when the key is absent.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import popup.Popup

@JsonClass(generateAdapter = true)
data class PopupsResponse(

    @Json(name = "popups")
    val popups: List<Popup> = emptyList(),
)
