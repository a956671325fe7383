/*
 * Wraps a single payment-flow Name, an enum whose JSON form is its lowercase value string, and
 * makes both the wrapper and the enum Parcelable. Parceling the wrapper delegates to the enum,
 * which writes its constant name rather than its value. The wrapper's creator reads that name back
 * through the enum's CREATOR. The nested Adapter maps JSON to Name so that any unrecognised
 * string, and any non-string token, becomes MAIN.
 */
package ru.syredex.android.taxes.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = true)
data class TaxPaymentFlow(
    @Json(name = "name") val name: Name = Name.MAIN
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        name.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaxPaymentFlow> {
        override fun createFromParcel(parcel: Parcel): TaxPaymentFlow {
            return TaxPaymentFlow(Name.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TaxPaymentFlow?> {
            return arrayOfNulls(size)
        }
    }

    enum class Name(val value: String): Parcelable {

        MAIN("main"),

        PARTIAL("partial");

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This writes the constant name, such as PARTIAL, which is what valueOf in CREATOR
            // expects; writing value instead would make createFromParcel throw.
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Name> = object : Parcelable.Creator<Name> {
                override fun createFromParcel(parcel: Parcel): Name {
                    return Name.valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Name?> {
                    return arrayOfNulls(size)
                }
            }

            // Unknown values fall back to MAIN.
            fun fromValue(value: String): Name = Name
                .values()
                .find { name -> name.value == value } ?: MAIN
        }

        internal class Adapter {
            @FromJson
            fun fromJson(reader: JsonReader): Name {
                // For example, "partial" maps to PARTIAL, "other" maps to MAIN, and a number or
                // null is skipped and also yields MAIN.
                return if (reader.peek() == JsonReader.Token.STRING)
                    fromValue(reader.nextString())
                else {
                    reader.skipValue()
                    MAIN
                }
            }

            @ToJson
            fun toJson(value: Name) = value.value
        }
    }
}
