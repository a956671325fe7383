/*
 * Models an auto-payment record that Moshi parses from JSON and Android passes between components
 * as a Parcelable. The outer class writes its id, status name, nested StsInfo and Conditions, then
 * card, and its CREATOR reads them back in that order, so the nested write and read steps must
 * stay matched with it. The enums carry wire strings separate from their names. Parcels use the
 * enum name, while the two small adapter classes map JSON strings through findByValue and turn a
 * JSON null into ERROR.
 */
package ru.syredex.android.autopayment.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader

@JsonClass(generateAdapter = true)
data class AutoPayment(
    @Json(name = "id") val id: Long,
    @Json(name = "status") val status: AutoPaymentStatus,
    @Json(name = "sts") val stsInfo: StsInfo,
    @Json(name = "conditions") val conditions: Conditions,
    @Json(name = "card") val card: String? = ""
) : Parcelable {

    /**
     * Field order here is the parcel layout, and createFromParcel below reads in the same
     * sequence; the nested objects are written inline, not as separate Parcelables.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        // Stores the enum name such as ACTIVE, not its value string, because the reader restores
        // it with valueOf.
        out.writeString(status.name)
        stsInfo.writeToParcel(out, flags)
        conditions.writeToParcel(out, flags)
        out.writeString(card)
    }

    override fun describeContents() = 0

    @JsonClass(generateAdapter = true)
    data class StsInfo(
        @Json(name = "id") val id: Long,
        @Json(name = "stsNumber") val stsNumber: String,
        @Json(name = "vehiclePlateNumber") val vehiclePlateNumber: String? = "",
        @Json(name = "vehiclePlateRegion") val vehiclePlateRegion: String? = "",
        @Json(name = "vehicleModel") val vehicleModel: String? = ""
    ) : Parcelable {
        /**
         * Empty unless both plate parts are non-empty: number "A1" with region "77" gives "A1 77",
         * while a null or empty region yields an empty label.
         */
        val plateLabel: String
            get() = if (vehiclePlateNumber.isNullOrEmpty() || vehiclePlateRegion.isNullOrEmpty()) {
                ""
            } else {
                "$vehiclePlateNumber $vehiclePlateRegion"
            }

        /**
         * Prefers the plate label and falls back to stsNumber when the label is empty.
         */
        val displayNumber: String
            get() = plateLabel.ifEmpty {
                stsNumber
            }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            out.writeString(stsNumber)
            out.writeString(vehiclePlateNumber)
            out.writeString(vehiclePlateRegion)
            out.writeString(vehicleModel)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<StsInfo> {
            override fun createFromParcel(parcel: Parcel): StsInfo {
                // stsNumber is never null when written, so the !! holds for parcels produced by
                // writeToParcel above.
                return StsInfo(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<StsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Conditions(
        @Json(name = "FINE_AMOUNT") var amount: FineAmount
    ) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(amount.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Conditions> {
            override fun createFromParcel(parcel: Parcel): Conditions {
                // valueOf throws IllegalArgumentException if the stored name matches no FineAmount
                // constant.
                return Conditions(FineAmount.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<Conditions?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class FineAmount(val value: String) {
        ERROR("ERROR"),
        AMOUNT_500("TO_500"),
        AMOUNT_1000("TO_1000"),
        AMOUNT_1500("TO_1500");

        companion object {
            /**
             * Matches on the wire value, so "TO_1000" gives AMOUNT_1000; first throws
             * NoSuchElementException when nothing matches.
             */
            fun findByValue(value: String) = values().first { it.value == value }
        }
    }

    companion object CREATOR : Parcelable.Creator<AutoPayment> {
        override fun createFromParcel(parcel: Parcel): AutoPayment {
            // Reads in writeToParcel order, and each nested CREATOR consumes its own fields from
            // the current parcel position.
            return AutoPayment(
                parcel.readLong(),
                AutoPaymentStatus.valueOf(parcel.readString()!!),
                StsInfo.CREATOR.createFromParcel(parcel),
                Conditions.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AutoPayment?> {
            return arrayOfNulls(size)
        }
    }

    enum class AutoPaymentStatus(val value: String) {
        ERROR("error"),
        INACTIVE("inactive"),
        ACTIVE("active"),
        DISABLED("disabled"),
        DELETED("deleted");

        companion object {
            fun findByValue(value: String) = values().first { it.value == value }
        }
    }

    class AutoPaymentAmountAdapter {
        /**
         * A JSON null is consumed and mapped to ERROR instead of failing; any other token is read
         * as a string and resolved through findByValue.
         */
        @FromJson
        fun fromJson(reader: JsonReader): FineAmount = if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Any>()
            FineAmount.ERROR
        } else {
            FineAmount.findByValue(reader.nextString())
        }
    }

    class StatusAdapter {
        /**
         * Same null handling as the amount adapter, falling back to AutoPaymentStatus.ERROR.
         */
        @FromJson
        fun fromJson(reader: JsonReader): AutoPaymentStatus = if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Any>()
            AutoPaymentStatus.ERROR
        } else {
            AutoPaymentStatus.findByValue(reader.nextString())
        }
    }

}
