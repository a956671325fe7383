/*
 * Holds one payment status entry that Moshi reads through the generated adapter and Parcelize
 * passes between Android components. position and status are required; the other three properties
 * may be null.
 */
package ru.syredex.android.common.entities

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PayStatus(
    @Json(name = "position")
    var position: Int,
    @Json(name = "status")
    var status: Boolean,
    @Json(name = "isDiscountPayment")
    var isDiscountPayment: Boolean?,
    @Json(name = "date")
    var date: String?,
    @Json(name = "text")
    var text: String?
) : Parcelable
