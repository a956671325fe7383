package ru.syredex.android.profile.transport.sts.model.entities

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A car model of one brand of the catalogue.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CarModel(
    @Json(name = "id")
    val id: Int,

    @Json(name = "name")
    val name: String
) : Parcelable
