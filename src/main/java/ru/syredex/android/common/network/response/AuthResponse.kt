package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.models.User

@JsonClass(generateAdapter = true)
data class AuthResponse(
    @Json(name = "userId") val id: Int,
    @Json(name = "salt") val salt: String
) {
    /**
     * Passes id and salt to User in that order.
     */
    fun toDomainModel() = User(id, salt)
}
