/*
 * Holds one policy status entry read from JSON by the generated Moshi adapter. It carries a plate,
 * a status, an optional title, subtitle and image, an action, and show and click event names.
 * Equality and hashing are written by hand over every field except one.
 */
package ru.syredex.android.policy.status.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyStatusItem (
    @Json(name = "carPlate")
    val carPlate: String,

    @Json(name = "status")
    val status: String,

    @Json(name = "title")
    val title: String?,

    @Json(name = "subtitle")
    val subtitle: String?,

    @Json(name = "image")
    val image: String?,

    @Json(name = "action")
    val action: String,

    @Json(name = "eventShow")
    val eventShow: String,

    @Json(name = "eventClick")
    val eventClick: String
) {

    // action is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes makes null or any other type unequal before the casts below.
        if (javaClass != other?.javaClass) return false

        other as PolicyStatusItem

        if (carPlate != other.carPlate) return false
        if (status != other.status) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (image != other.image) return false
        if (eventShow != other.eventShow) return false
        if (eventClick != other.eventClick) return false

        return true
    }

    /**
     * Uses the same seven fields as equals, so items that equals treats as the same always hash
     * alike. Each step multiplies by 31 and adds the next field's hash, with 0 for a null title,
     * subtitle or image.
     */
    override fun hashCode(): Int {
        var result = carPlate.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + eventShow.hashCode()
        result = 31 * result + eventClick.hashCode()
        return result
    }
}
