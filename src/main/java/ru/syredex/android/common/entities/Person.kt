/*
 * Holds a person's three name parts read from JSON; toString joins them with single spaces in the
 * order name, surname, patronymic.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Person(
    @Json(name = "name")
    val name: String,
    @Json(name = "surname")
    val surname: String,
    @Json(name = "patronymic")
    val patronymic: String
) {

    override fun toString(): String {
        return "$name $surname $patronymic"
    }

}
