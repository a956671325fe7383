package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.v2.item.core.BasePopup

/**
 * A missing "popups" key yields an empty list instead of failing.
 */
@JsonClass(generateAdapter = true)
data class PopupsResponse(

    @Json(name = "popups")
    val popups: List<BasePopup> = emptyList(),
)
