/*
 * Holds a tax's payment state, with optional state text, date and amount, for Moshi JSON and
 * Android Parcel transfer. The nested PayStatus.Adapter maps the state's wire strings to the enum
 * and back.
 */
package ru.syredex.android.taxes.entities

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TaxPayInfo(
    @Json(name = "state") val payStatus: PayStatus,
    @Json(name = "stateText") val text: String?,
    @Json(name = "date") val date: String?,
    @Json(name = "amount") val amount: Long?,
) : Parcelable {

    @Parcelize
    enum class PayStatus(val value: String) : Parcelable {
        IN_PROGRESS("inprogress"),
        PAID("paid"),
        PAID_PARTIALLY("paid_partially"),
        PAID_FORCE("paid_force"),
        CLOSED("closed");

        companion object {
            /**
             * Accepts null. Any null or unmatched value yields IN_PROGRESS; for example,
             * "paid_force" gives PAID_FORCE, but "refunded" gives IN_PROGRESS.
             */
            fun fromValue(value: String?) = values().firstOrNull { it.value == value } ?: IN_PROGRESS
        }

        class Adapter {
            @FromJson
            fun fromJson(reader: JsonReader): PayStatus {
                return if (reader.peek() == JsonReader.Token.STRING) {
                    fromValue(reader.nextString())
                } else {
                    // Non-string tokens, such as null or numbers, are consumed so the reader moves
                    // past them before IN_PROGRESS is returned.
                    reader.skipValue()
                    IN_PROGRESS
                }
            }

            @ToJson
            fun toJson(payStatus: PayStatus) = payStatus.value
        }
    }
}
