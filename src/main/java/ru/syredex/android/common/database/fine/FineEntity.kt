/*
 * Holds one fine as stored locally, with the document numbers it belongs to, amounts, offence and
 * office details, payment progress and user-set flags, and turns it into the Fine model with
 * toFine. The nested converters pair toJson and fromJson for LatLng, photo lists and DiscountInfo.
 * They pass null through unchanged and otherwise use the JSON adapters from
 * App.appComponent.analytics, so they work only after App.onCreate has built the component.
 */
package ru.syredex.android.common.database.fine

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DiscountInfo
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.PayStatus

/**
 * As a data class, equals and hashCode cover all fields, including the var ones. Changing
 * isClosedByUser, photos, isNewFine, isOrderFine or creationDate therefore changes the equality of
 * an instance already held in a set or used as a map key.
 */
data class FineEntity(

    val id: Long,

    val stsNumber: String?,

    val driverLicenseNumber: String?,

    val innNumber: String?,

    val fineStatus: String,

    val fineAmount: Long,

    val amountToPay: Long,

    val accrualOriginalAmount: Long,

    val ordinanceNumber: String,

    val offenceTime: Long?,

    val offenceLocation: String?,

    val offenceType: String?,

    val offenceDesc: String?,

    val offenceShortDescription: String?,

    val coordinates: LatLng?,

    val isOverdue: Boolean,

    val mapUrl: String?,

    val vehicleModel: String?,

    val vehiclePlate: String?,

    val statementDate: Long?,

    val gibddInn: String?,

    val gibddOktmo: String?,

    val gibddName: String?,

    val gibddPhone: String?,

    val gibddPlace: String?,

    val gibddCoordinates: LatLng?,

    val fileUrl: String?,

    val fineStatusRule: String?,

    val progress: List<PayStatus>,

    var isClosedByUser: Boolean,

    val isPaidAnotherWhere: Boolean,

    var photos: List<String>?,

    val photoRequestAllowed: Boolean,

    val discountInfo: DiscountInfo?,

    val orderId: Long?,

    val daysLeftToPay: Int,

    var isNewFine: Boolean,

    var isOrderFine: Boolean,

    var creationDate: Long?,

    val deleteByUser: Boolean,

    val deleteDate: Long?

) {
    /**
     * The unnamed null fills the Fine parameter in that exact position (finePdfUrl), so reordering
     * Fine's parameters silently moves it.
     */
    fun toFine() = Fine(
        id = id,
        fineStatus = fineStatus,
        fineAmount = fineAmount,
        amountToPay = amountToPay,
        accrualOriginalAmount = accrualOriginalAmount,
        ordinanceNumber = ordinanceNumber,
        offenceTime = offenceTime,
        offenceLocation = offenceLocation,
        offenceType = offenceType,
        offenceDesc = offenceDesc,
        offenceShortDescription = offenceShortDescription,
        coordinates = coordinates,
        mapUrl = mapUrl,
        gibddInn = gibddInn,
        gibddOktmo = gibddOktmo,
        gibddName = gibddName,
        gibddPhone = gibddPhone,
        gibddPlace = gibddPlace,
        gibddCoordinates = gibddCoordinates,
        isOverdue = isOverdue,
        vehicleModel = vehicleModel,
        vehiclePlate = vehiclePlate,
        stsNumber = stsNumber,
        dlNumber = driverLicenseNumber,
        innNumber = innNumber,
        statementDate = statementDate,
        fileUrl = fileUrl,
        photos = photos,
        isClosedByUser = isClosedByUser,
        isPaidAnotherWhere = isPaidAnotherWhere,
        discountInfo = discountInfo,
        progress = progress,
        fineStatusRule = fineStatusRule,
        isPhotoRequestAllowed = photoRequestAllowed,
        orderId = orderId,
        daysLeftToPay = daysLeftToPay,
        deletedByUser = deleteByUser,
        deletedDate = deleteDate,
        null,
        isNewFine = isNewFine,
        creationDate = creationDate,
        isOrderFine = isOrderFine
    )

    class LatLngConverter {

        // The @Json names equal the property names, so renaming a property keeps the stored keys.
        // The 0.0 defaults fill a missing key, so {"latitude":1.5} reads as (1.5, 0.0).
        @JsonClass(generateAdapter = true)
        data class LatLngToDatabase(
            @Json(name = "latitude") val latitude: Double = 0.0,
            @Json(name = "longitude") val longitude: Double = 0.0
        ) {
            constructor(latLng: LatLng) : this (latLng.latitude, latLng.longitude)
            fun toLatLng() = LatLng(latitude, longitude)
        }

        // Returns null for null input, otherwise text such as {"latitude":55.7,"longitude":37.6}.
        fun toJson(latLng: LatLng?) =
            latLng?.let {
                App.appComponent.analytics
                    .adapter(LatLngToDatabase::class.java)
                    .toJson(LatLngToDatabase(latLng))
            }

        // Null input or JSON null give null; text the adapter cannot parse throws instead of
        // returning null.
        fun fromJson(latLng: String?): LatLng? =
            latLng?.let {
                App.appComponent.analytics
                    .adapter(LatLngToDatabase::class.java)
                    .fromJson(latLng)?.toLatLng()
            }
    }

    class PhotosConverter {

        /**
         * An empty list is written as [] rather than null, so it reads back as an empty list.
         */
        fun toJson(photos: List<String>?) =
            photos?.let {
                App.appComponent.analytics
                    .adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
                    .toJson(photos)
            }

        /**
         * Null input gives null, but the JSON text null gives an empty list, so the two stored
         * forms come back differently.
         */
        fun fromJson(photos: String?) =
            photos?.let {
                App.appComponent.analytics
                    .adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
                    .fromJson(photos) ?: emptyList()
            }
    }

    class DiscountInfoConverter {

        fun toJson(discountInfo: DiscountInfo?): String? =
            discountInfo?.let {
                App.appComponent.analytics
                    .adapter(DiscountInfo::class.java)
                    .toJson(it)
            }

        /**
         * Returns null both for null input and for stored JSON null.
         */
        fun fromJson(discountInfo: String?): DiscountInfo? =
            discountInfo?.let {
                App.appComponent.analytics
                    .adapter(DiscountInfo::class.java)
                    .fromJson(it)
            }
    }

    /**
     * Empty, but it gives FineEntity.Companion a name for extension functions.
     */
    companion object
}
