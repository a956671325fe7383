/*
 * Tax describes a tax charge as read from JSON through Moshi, passed between Android components as
 * a Parcelable, and copied into a TaxEntity for storage by toEntity. Each nested enum holds a wire
 * value and a fromValue lookup, and its Adapter turns a raw JSON token into a constant and back.
 * All but Document.Type fall back to a default constant when a value is unknown. Those adapters
 * must be registered with the Moshi instance for the enum fields to be read through them.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import app.db.tax.TaxDocumentEntity
import app.db.tax.TaxEntity
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.serializers.AnyBoolean
import ru.syredex.android.common.serializers.AnyString
import ru.syredex.android.common.serializers.NullToEmptyString
import ru.syredex.android.common.serializers.NullToLong
import ru.syredex.android.common.serializers.StringToLong
import ru.syredex.android.taxes.entities.TaxDetail
import ru.syredex.android.taxes.entities.TaxPayInfo
import ru.syredex.android.taxes.entities.TaxPaymentDescription
import ru.syredex.android.taxes.entities.TaxPaymentFlow
import utils.toNumber

/**
 * Every constructor parameter has a default, so the generated adapter can build a Tax when a key
 * is absent from the JSON; the annotated fields are read through the qualifier adapters they name.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Tax(
    @Json(name = "id") @StringToLong val id: Long = 0,
    @Json(name = "position") val position: Long = 0,
    @Json(name = "parentId") val parentId: Long? = null,
    @Json(name = "status") val status: Status = Status.NOT_PAID,
    @Json(name = "ordinanceNumber") val ordinanceNumber: String = "",
    @Json(name = "type") val type: Type = Type.UNDEFINED,
    @Json(name = "typeText") val typeText: String = "",
    @Json(name = "fullName") val fullName: String = "",
    @Json(name = "foundByType") val foundByType: FoundByType = FoundByType.BY_INN,
    @Json(name = "document") val document: Document = Document(Document.Type.INN, ""),
    @Json(name = "amount") val amount: Long = 0,
    @Json(name = "taxYear") @AnyString val year: String? = null,
    @Json(name = "isPenalties") @AnyBoolean val isPenalties: Boolean = false,
    @Json(name = "fileUrl") val fileUrl: String = "",
    @Json(name = "executionCompletionDate") @NullToEmptyString val executionCompletionDate: String = "",
    @Json(name = "progress") val progress: List<TaxPayInfo> = emptyList(),
    @Json(name = "details") val details: List<TaxDetail> = emptyList(),
    @Json(name = "isPartialPaymentAvailable") @AnyBoolean val isPartialPaymentAvailable: Boolean = false,
    @Json(name = "minPartialPaymentAmount") @NullToLong val minPartialPaymentAmount: Long = 0,
    @Json(name = "paymentFlow") val paymentFlow: TaxPaymentFlow? = null,
    @Json(name = "paymentDescription") val paymentDescription: TaxPaymentDescription? = null,
    @Json(name = "isPaidByService") val isPaidByService: Boolean = false
) : Parcelable {
    // Declared outside the constructor, so it is left out of equals, hashCode, toString and copy,
    // and after unparceling it is always the empty string.
    @IgnoredOnParcel
    var comment = ""

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Document(
        @Json(name = "type") val type: Type,
        @Json(name = "number") val number: String
    ) : Parcelable {

        /**
         * Keeps the enum constant itself rather than its string value.
         */
        fun toEntity(): TaxDocumentEntity {
            return TaxDocumentEntity(type, number)
        }

        @Parcelize
        enum class Type(val value: String) : Parcelable {
            INN("inn"),
            PASSPORT("passport"),
            SNILS("snils");

            companion object {
                /**
                 * Uses first, so a string matching no constant throws NoSuchElementException;
                 * matching is exact, so "INN" fails where "inn" gives INN.
                 */
                fun fromValue(value: String) = values().first { it.value == value }
            }

            class Adapter {
                @FromJson
                fun fromJson(reader: JsonReader): Type? {
                    // Only a string token is looked up; an unknown string still throws from
                    // fromValue.
                    return if (reader.peek() == JsonReader.Token.STRING) {
                        fromValue(reader.nextString())
                    } else {
                        // Consumes the token (for example a null or a number) so the reader stays
                        // on the next field before null is returned.
                        reader.skipValue()
                        null
                    }
                }

                @ToJson
                fun toJson(type: Type) = type.value
            }
        }
    }

    @Parcelize
    enum class Status(val value: String) : Parcelable {
        NOT_PAID("notpaid"),
        IN_PROGRESS("inprogress"),
        PAID_PARTIALLY("paid_partially"),
        PAID("paid"),
        CLOSED("closed");

        companion object {
            /**
             * Unknown strings map to NOT_PAID, so "PAID" in upper case gives NOT_PAID, not PAID.
             */
            fun fromValue(value: String) = values().find { it.value == value } ?: NOT_PAID
        }

        class Adapter {
            @FromJson
            fun fromJson(reader: JsonReader): Status {
                return if (reader.peek() == JsonReader.Token.STRING) {
                    fromValue(reader.nextString())
                } else {
                    // A non-string token such as null is skipped so parsing can go on, and the
                    // status falls back to NOT_PAID.
                    reader.skipValue()
                    NOT_PAID
                }
            }

            @ToJson
            fun toJson(status: Status) = status.value
        }
    }

    enum class Type(val value: Int) {
        UNDEFINED(0),
        TRANSPORT(1),
        PROPERTY(2),
        LAND(3),
        IP_FSSP(6);

        companion object {
            /**
             * Codes with no constant, such as 4 or 5, resolve to UNDEFINED.
             */
            fun fromValue(value: Int) = values().find { it.value == value } ?: UNDEFINED
        }

        class Adapter {
            @FromJson
            fun fromJson(reader: JsonReader): Type {
                return when (reader.peek()) {
                    JsonReader.Token.NUMBER -> {
                        // nextInt takes integral numbers only; a value like 1.5 makes the reader
                        // throw instead of falling back.
                        fromValue(reader.nextInt())
                    }
                    JsonReader.Token.STRING -> {
                        // Numeric strings are accepted too: "6" gives IP_FSSP, while a string
                        // toNumber returns null for gives UNDEFINED.
                        reader.nextString().toNumber()?.let { fromValue(it.toInt()) } ?: UNDEFINED
                    }
                    else -> {
                        reader.skipValue()
                        UNDEFINED
                    }
                }
            }

            /**
             * Written back as the integer code, so a value that arrived as the string "2" is sent
             * out as 2.
             */
            @ToJson
            fun toJson(type: Type) = type.value
        }
    }

    enum class FoundByType(val value: Int) {
        BY_INN(0),
        BY_UIN(1);

        companion object {
            /**
             * Any code other than 0 or 1 gives BY_INN, the same default used for missing or
             * non-numeric input.
             */
            fun fromValue(value: Int) = values().find { it.value == value } ?: BY_INN
        }

        class Adapter {
            @FromJson
            fun fromJson(reader: JsonReader): FoundByType {
                return when (reader.peek()) {
                    JsonReader.Token.NUMBER -> {
                        fromValue(reader.nextInt())
                    }
                    JsonReader.Token.STRING -> {
                        // "1" gives BY_UIN; a string that toNumber returns null for falls back to
                        // BY_INN.
                        reader.nextString().toNumber()?.let { fromValue(it.toInt()) } ?: BY_INN
                    }
                    else -> {
                        reader.skipValue()
                        BY_INN
                    }
                }
            }

            @ToJson
            fun toJson(foundByType: FoundByType) = foundByType.value
        }
    }

    // Copies each constructor field by name, turning the nested Document into its entity; comment
    // is not carried over.
    fun toEntity(): TaxEntity {
        return TaxEntity(
            id = id,
            position = position,
            parentId = parentId,
            status = status,
            ordinanceNumber = ordinanceNumber,
            type = type,
            typeText = typeText,
            fullName = fullName,
            foundByType = foundByType,
            documentEntity = document.toEntity(),
            amount = amount,
            year = year,
            isPenalties = isPenalties,
            fileUrl = fileUrl,
            executionCompletionDate = executionCompletionDate,
            progress = progress,
            details = details,
            isPartialPaymentAvailable = isPartialPaymentAvailable,
            minPartialPaymentAmount = minPartialPaymentAmount,
            paymentFlow = paymentFlow,
            paymentDescription = paymentDescription,
            isPaidByService = isPaidByService
        )
    }
}
