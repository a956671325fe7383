/*
 * Holds one fine record decoded from JSON by Moshi and derives display strings and status flags
 * from its raw fields. The status checks compare fineStatus against fixed strings, and the
 * discount check compares the current clock with a parsed deadline. toEntity copies the fields
 * into a FineEntity for the database. The Parcelable support is written by hand: writeToParcel and
 * FineCreator.createFromParcel must walk the same fields in the same order with the same
 * encodings, so any field added or moved has to change both methods together.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import app.util.DateUtils
import com.google.android.gms.maps.model.LatLng
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmField
import kotlin.jvm.Transient
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.serializers.AnyBoolean
import ru.syredex.android.common.serializers.Coordinates
import ru.syredex.android.common.serializers.DateTime
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Fine(
    @Json(name = "id") val id: Long,
    @Json(name = "fineStatus") val fineStatus: String,
    @Json(name = "fineAmount") val fineAmount: Long = 0,
    @Json(name = "amountToPay") val amountToPay: Long = 0,
    @Json(name = "accrualOriginalAmount") val accrualOriginalAmount: Long = 0,
    @Json(name = "ordinanceNumber") val ordinanceNumber: String,
    @Json(name = "offenceDateTime") @DateTime val offenceTime: Long?,
    @Json(name = "offenceLocation") val offenceLocation: String?,
    @Json(name = "offenceType") val offenceType: String?,
    @Json(name = "offenceDesc") val offenceDesc: String?,
    @Json(name = "offenceShortDescription") val offenceShortDescription: String?,
    @Json(name = "coordinates") @Coordinates val coordinates: LatLng?,
    @Json(name = "mapUrl") val mapUrl: String?,
    @Json(name = "gibddINN") val gibddInn: String?,
    @Json(name = "gibddOKTMO") val gibddOktmo: String?,
    @Json(name = "gibddName") val gibddName: String?,
    @Json(name = "gibddPhone") val gibddPhone: String?,
    @Json(name = "gibddPlace") val gibddPlace: String?,
    @Json(name = "gibddCoordinates") @Coordinates val gibddCoordinates: LatLng?,
    @Json(name = "is_overdue") val isOverdue: Boolean = false,
    @Json(name = "vehicleModel") val vehicleModel: String?,
    @Json(name = "vehiclePlate") val vehiclePlate: String?,
    @Json(name = "stsNumber") val stsNumber: String?,
    @Json(name = "driverLicense") val dlNumber: String?,
    @Json(name = "innNumber") val innNumber: String?,
    @Json(name = "statementDate") @DateTime val statementDate: Long?,
    @Json(name = "fileUrl") val fileUrl: String?,
    @Json(name = "photos") var photos: List<String>?,
    @Json(name = "closed_by_user") @AnyBoolean var isClosedByUser: Boolean = false,
    @Json(name = "paid_another_where") val isPaidAnotherWhere: Boolean = false,
    @Json(name = "discountInfo") val discountInfo: DiscountInfo?,
    @Json(name = "progress") val progress: List<PayStatus> = emptyList(),
    @Json(name = "fineStatusRule") val fineStatusRule: String?,
    @Json(name = "photoRequestAllowed") @AnyBoolean val isPhotoRequestAllowed: Boolean,
    @Json(name = "orderId") val orderId: Long? = null,
    @Json(name = "timeToPaid") val daysLeftToPay: Int = 0,
    @Json(name = "deletedByUser") val deletedByUser: Boolean,
    @Json(name = "deletedByUserDateTime") @DateTime val deletedDate: Long?,
    @Json(name = "finePdfUrl") val finePdfUrl: String?,
    @Transient var isNewFine: Boolean = false,
    @Transient var creationDate: Long? = null,
    @Transient var isOrderFine: Boolean = false,
    @Transient var ownerDisplayName: String = ""
): Parcelable {

    // Returns null when offenceTime is null or 0. Otherwise the hour and minute are checked in the
    // device's default time zone, so the same instant may print with or without a time depending
    // on that zone; for example 00:00 local gives "dd MMM yyyy" and 14:30 gives "dd MMM yyyy,
    // HH:mm".
    fun formatOffenceDateTime(): String? {
        val time = offenceTime?.takeIf { it != 0L }

        return time?.let {
            val calendar = Calendar.getInstance()
                .apply { timeInMillis = it }

            // A time of exactly midnight is shown as a date only
            if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0) {
                DateUtils.formatMillis(it, "dd MMM yyyy")
            } else {
                DateUtils.formatMillis(it, "dd MMM yyyy, HH:mm")
            }
        }
    }

    // Long form with the full month name, never null. A null or 0 offenceTime falls through to
    // statementDate, printed as a date only; if that is null too, the result is an empty string.
    fun formatOffenceDateLong(): String {
        return offenceTime?.takeIf { it != 0L }?.let {
            val date = Date(it)
            val calendar = Calendar.getInstance()
                .apply { time = date }

            if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0) {
                DateUtils.formatMillis(it, "dd MMMM yyyy")
            } else {
                DateUtils.formatMillis(it, "dd MMMM yyyy, HH:mm")
            }
        }
            ?: statementDate?.run { DateUtils.formatMillis(this, "dd MMMM yyyy") }
            ?: ""
    }

    // Only null or "" counts as empty here, so a value made of spaces is returned as is.
    fun getOffenceShortDescriptionOr(emptyValue: String): String {
        return if (offenceShortDescription.isNullOrEmpty()) emptyValue else offenceShortDescription
    }

    // For settled statuses the original fineAmount is shown, since amountToPay may already be
    // reduced; e.g. "paid" with fineAmount 500 and amountToPay 0 yields 500, while "notpaid"
    // yields amountToPay.
    val payableAmount: Long
        get() = when (fineStatus) {
            "paid",
            "closed",
            "movedToOrder" -> fineAmount
            else -> amountToPay
        }

    // Returns null for a missing or 0 date, matching formatOffenceDateTime.
    fun formatStatementDate(): String? {
        return statementDate?.takeIf { it != 0L }
            ?.run { DateUtils.formatMillis(this, "dd MMM yyyy") }
    }

    // Picks the last progress entry whose status flag is true; null when progress is empty or no
    // entry has the flag set.
    fun findLastPayStatus(): PayStatus? {
        return progress.lastOrNull { it.status }
    }

    // Only null triggers each fallback: an offenceTime of 0 is returned as 0 here, although the
    // format methods treat 0 as absent.
    val eventTime: Long get() = offenceTime
        ?: statementDate
        ?: 0

    // discountId holds the discount deadline as an ISO string; the discount counts as active only
    // while the current time is strictly before it, and false when there is no deadline.
    val isDiscountActive: Boolean
        get() = discountId?.let {
            System.currentTimeMillis() < DateUtils.parseIsoMillis(it)
        } ?: false

    val isAdditionalAccrual: Boolean
        get() = fineStatus == "additionalAccrual"

    val isInProgress: Boolean
        get() = fineStatus == "in_progress"

    val isMovedToOrder: Boolean
        get() = fineStatus == "movedToOrder"

    val discountId: String?
        get() = discountInfo?.discountUntil

    // "additionalAccrual" counts as unpaid alongside "notpaid".
    val isUnpaid: Boolean
        get() = fineStatus == "notpaid" || isAdditionalAccrual

    // "movedToOrder" and "in_progress" are neither unpaid nor paid/closed under these checks.
    val isPaidOrClosed: Boolean
        get() = fineStatus == "paid" ||
                fineStatus == "closed" ||
                fineStatus == "expired"

    // Unpaid with a remaining amount that differs from the full amount; e.g. "notpaid" with
    // fineAmount 1000 and amountToPay 400 gives true.
    val isPartiallyPaid: Boolean
        get() = isUnpaid && (fineAmount != amountToPay)

    val discountPercent: Int
        get() = if (discountInfo != null) discountInfo.fullAmount else 0

    // Arguments are positional, so their order must match the FineEntity constructor exactly.
    // finePdfUrl and ownerDisplayName are not passed, so they are lost after a round trip through
    // the entity.
    fun toEntity(): FineEntity {
        return FineEntity(
            id,
            stsNumber,
            dlNumber,
            innNumber,
            fineStatus,
            fineAmount,
            amountToPay,
            accrualOriginalAmount,
            ordinanceNumber,
            offenceTime,
            offenceLocation,
            offenceType,
            offenceDesc,
            offenceShortDescription,
            coordinates,
            isOverdue,
            mapUrl,
            vehicleModel,
            vehiclePlate,
            statementDate,
            gibddInn,
            gibddOktmo,
            gibddName,
            gibddPhone,
            gibddPlace,
            gibddCoordinates,
            fileUrl,
            fineStatusRule,
            progress,
            isClosedByUser,
            isPaidAnotherWhere,
            photos,
            isPhotoRequestAllowed,
            discountInfo,
            orderId,
            daysLeftToPay,
            isNewFine,
            isOrderFine,
            creationDate,
            deletedByUser,
            deletedDate
        )
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Layout contract read back by FineCreator: non-null strings and longs are written plainly,
    // and booleans as 1 or 0 ints. Each nullable Long is preceded by a 1/0 presence int.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(fineStatus)
        out.writeLong(fineAmount)
        out.writeLong(amountToPay)
        out.writeLong(accrualOriginalAmount)
        out.writeString(ordinanceNumber)
        // The presence flag keeps null distinct from 0, since a bare long cannot hold null.
        offenceTime?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeString(offenceLocation)
        out.writeString(offenceType)
        out.writeString(offenceDesc)
        out.writeString(offenceShortDescription)
        // writeParcelable records the class name or a null marker, so a null LatLng survives the
        // trip.
        out.writeParcelable(coordinates, flags)
        out.writeString(mapUrl)
        out.writeString(gibddInn)
        out.writeString(gibddOktmo)
        out.writeString(gibddName)
        out.writeString(gibddPhone)
        out.writeString(gibddPlace)
        out.writeParcelable(gibddCoordinates, flags)
        out.writeInt(if (isOverdue) 1 else 0)
        out.writeString(vehicleModel)
        out.writeString(vehiclePlate)
        out.writeString(stsNumber)
        out.writeString(dlNumber)
        out.writeString(innNumber)
        statementDate?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeString(fileUrl)
        // writeStringList writes -1 for null, which createStringArrayList turns back into null, so
        // null and empty photo lists stay distinct.
        out.writeStringList(photos)
        out.writeInt(if (isClosedByUser) 1 else 0)
        out.writeInt(if (isPaidAnotherWhere) 1 else 0)
        out.writeParcelable(discountInfo, flags)
        // The count comes first, then each PayStatus is written inline without a class name, so
        // the reader must know the item type and read exactly this many.
        out.writeInt(progress.size)
        for (item in progress) item.writeToParcel(out, flags)
        out.writeString(fineStatusRule)
        out.writeInt(if (isPhotoRequestAllowed) 1 else 0)
        orderId?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeInt(daysLeftToPay)
        out.writeInt(if (deletedByUser) 1 else 0)
        deletedDate?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        // Everything from here on is not part of the JSON-backed properties used by the derived
        // getters, but it still has to keep this position in the stream.
        out.writeString(finePdfUrl)
        out.writeInt(if (isNewFine) 1 else 0)
        creationDate?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeInt(if (isOrderFine) 1 else 0)
        out.writeString(ownerDisplayName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Fine> = FineCreator()
    }

    class FineCreator : Parcelable.Creator<Fine> {
        /**
         * Reads fields in the exact order writeToParcel wrote them; reading one out of step shifts
         * every later value.
         */
        override fun createFromParcel(parcel: Parcel): Fine {
            val id = parcel.readLong()
            val fineStatus = parcel.readString()
            val fineAmount = parcel.readLong()
            val amountToPay = parcel.readLong()
            val accrualOriginalAmount = parcel.readLong()
            val ordinanceNumber = parcel.readString()
            // A 0 presence flag means null, and the long is skipped because it was never written.
            val offenceDateTime = if (parcel.readInt() == 0) null else parcel.readLong()
            val offenceLocation = parcel.readString()
            val offenceType = parcel.readString()
            val offenceDesc = parcel.readString()
            val offenceShortDescription = parcel.readString()
            // Fine's class loader is used to resolve the class name stored by writeParcelable for
            // LatLng and DiscountInfo.
            val coordinates = parcel.readParcelable<LatLng>(Fine::class.java.classLoader)
            val mapUrl = parcel.readString()
            val gibddInn = parcel.readString()
            val gibddOktmo = parcel.readString()
            val gibddName = parcel.readString()
            val gibddPhone = parcel.readString()
            val gibddPlace = parcel.readString()
            val gibddCoordinates = parcel.readParcelable<LatLng>(Fine::class.java.classLoader)
            val isOverdue = parcel.readInt() != 0
            val vehicleModel = parcel.readString()
            val vehiclePlate = parcel.readString()
            val stsNumber = parcel.readString()
            val dlNumber = parcel.readString()
            val innNumber = parcel.readString()
            val statementDate = if (parcel.readInt() == 0) null else parcel.readLong()
            val fileUrl = parcel.readString()
            val photos = parcel.createStringArrayList()
            val isClosedByUser = parcel.readInt() != 0
            val isPaidAnotherWhere = parcel.readInt() != 0
            val discountInfo = parcel.readParcelable<DiscountInfo>(Fine::class.java.classLoader)
            // The count is read first and used to presize the list, and then each item is built
            // with the parcelize-generated PayStatus creator, which matches the inline writes.
            val progressStatusesCount = parcel.readInt()
            val progressBuilder = ArrayList<PayStatus>(progressStatusesCount)
            for (i in 0 until progressStatusesCount) {
                val status = parcelableCreator<PayStatus>().createFromParcel(parcel)
                progressBuilder.add(status)
            }
            val fineStatusRule = parcel.readString()
            val isPhotoRequestAllowed = parcel.readInt() != 0
            val orderId = if (parcel.readInt() == 0) null else parcel.readLong()
            val daysLeftToPay = parcel.readInt()
            val deletedByUser = parcel.readInt() != 0
            val deletedDate = if (parcel.readInt() == 0) null else parcel.readLong()
            val finePdfUrl = parcel.readString()
            val isNewFine = parcel.readInt() != 0
            // Same presence encoding as the other nullable longs, written with the condition
            // flipped.
            val creationDate = if (parcel.readInt() != 0) parcel.readLong() else null
            val isOrderFine = parcel.readInt() != 0
            val ownerDisplayName = parcel.readString()
            // fineStatus, ordinanceNumber and ownerDisplayName are never written as null, so the
            // !! casts hold for parcels produced by writeToParcel; a parcel with another layout
            // would throw here.
            return Fine(
                id,
                fineStatus!!,
                fineAmount,
                amountToPay,
                accrualOriginalAmount,
                ordinanceNumber!!,
                offenceDateTime,
                offenceLocation,
                offenceType,
                offenceDesc,
                offenceShortDescription,
                coordinates,
                mapUrl,
                gibddInn,
                gibddOktmo,
                gibddName,
                gibddPhone,
                gibddPlace,
                gibddCoordinates,
                isOverdue,
                vehicleModel,
                vehiclePlate,
                stsNumber,
                dlNumber,
                innNumber,
                statementDate,
                fileUrl,
                photos,
                isClosedByUser,
                isPaidAnotherWhere,
                discountInfo,
                progressBuilder,
                fineStatusRule,
                isPhotoRequestAllowed,
                orderId,
                daysLeftToPay,
                deletedByUser,
                deletedDate,
                finePdfUrl,
                isNewFine,
                creationDate,
                isOrderFine,
                ownerDisplayName!!
            )
        }

        /**
         * Arrays are created empty, one null slot per requested element, for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<Fine?> {
            return arrayOfNulls(size)
        }
    }
}
