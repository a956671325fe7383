/*
 * Describes one tab of the fines pager: a Transport, a Dl, an Inn document, or the combined ALL
 * tab. Each constructor turns one source object into id, title, number and type. Counts, carNumber
 * and the number-to-name map are set afterwards through mutable members. getIconResource picks the
 * tab icon from the type, the organization flag and the plate kind. The item is passed between
 * components as a Parcelable, with its nested DocumentType written inside the same parcel.
 */
package app.ui.main

import android.os.Parcel
import android.os.Parcelable
import app.models.LicensePlate
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.profile.entities.Transport
import ru.rosinsurances.android.R

/**
 * Tab for one document, or the "all" tab. Equality, hash code, toString and the parcel cover only
 * id, pageName, number, type and isOrganizationCar. numberNames, transportCount, dlCount, innCount
 * and carNumber are lost when the item is rebuilt from a parcel.
 */
class FineTabItem : Parcelable {
    val id: Long
    val pageName: String
    val number: String
    val type: DocumentType
    val numberNames: MutableMap<String, String> = mutableMapOf()

    private val isOrganizationCar: Boolean

    var transportCount: Int = 0
    var dlCount: Int = 0
    var innCount: Int = 0
    var carNumber: String = ""

    constructor(transport: Transport) {
        id = transport.id
        pageName = transport.displayName
        // A transport without sts gets an empty number rather than null.
        number = transport.sts?.number ?: ""
        type = DocumentType.CAR
        // The flag comes from transport.hasStsNumber(). getIconResource reads it only in the CAR
        // branch, so only car tabs can show the briefcase icon.
        isOrganizationCar = transport.hasStsNumber()
    }

    constructor(driver: Dl) {
        id = driver.id
        pageName = driver.displayName
        number = driver.number
        type = DocumentType.DL
        isOrganizationCar = false
    }

    constructor(inn: Inn) {
        id = inn.id
        // The title is the series when it is present, otherwise the number itself.
        pageName = inn.series ?: inn.number
        number = inn.number
        type = DocumentType.INN
        isOrganizationCar = false
    }

    constructor(allTitle: String) {
        // ALL.value is -1, so the combined tab always has id -1L, and
        // FinesTabsAdapter.findPositionById can look it up like any document id.
        id = DocumentType.ALL.value.toLong()
        pageName = allTitle
        number = ""
        type = DocumentType.ALL
        isOrganizationCar = false
    }

    /**
     * All-fields constructor with defaults. createFromParcel calls it positionally, so its
     * parameter order must match the order writeToParcel writes.
     */
    constructor(
        id: Long = 0L,
        pageName: String = "",
        number: String = "",
        type: DocumentType = DocumentType.CAR,
        isOrganizationCar: Boolean = false,
    ) {
        this.id = id
        this.pageName = pageName
        this.number = number
        this.type = type
        this.isOrganizationCar = isOrganizationCar
    }

    /**
     * Replaces the whole map instead of merging. The entries are copied, so later changes to the
     * passed map are not seen here.
     */
    fun setNumberNames(numberName: Map<String, String>) {
        this.numberNames.clear()
        this.numberNames.putAll(numberName)
    }

    /**
     * A number with no entry gives an empty string, never null.
     */
    fun getNumberName(number: String): String {
        return numberNames[number] ?: ""
    }

    /**
     * The briefcase needs both the caller's switch and the item's flag. Otherwise carNumber is
     * parsed: a MOTO plate gives ic_app_moto, a TRAILER plate gives ic_app_trailer, and any other
     * type gives the car icon. ALL returns null, meaning no icon.
     */
    fun getIconResource(isShowOrganizationCar: Boolean): Int? = when (type) {
        DocumentType.CAR -> {
            when {
                isShowOrganizationCar && isOrganizationCar -> R.drawable.ic_briefcase
                else -> when (LicensePlate(carNumber).type) {
                    LicensePlate.PlateType.MOTO -> R.drawable.ic_app_moto
                    LicensePlate.PlateType.TRAILER -> R.drawable.ic_app_trailer
                    else -> R.drawable.ic_app_car
                }
            }
        }
        DocumentType.DL -> R.drawable.ic_app_dl
        DocumentType.INN -> R.drawable.ic_app_inn
        DocumentType.ALL -> null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FineTabItem) return false
        if (id != other.id) return false
        if (pageName != other.pageName) return false
        if (number != other.number) return false
        if (type != other.type) return false
        if (isOrganizationCar != other.isOrganizationCar) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + pageName.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + type.hashCode()
        // The boolean adds 1 or 0, matching how writeToParcel stores it.
        result = 31 * result + if (isOrganizationCar) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FineTabItem(id=$id, pageName=$pageName, number=$number, type=$type, isOrganizationCar=$isOrganizationCar)"
    }

    /**
     * The write order is long, string, string, type name, int. createFromParcel reads in exactly
     * this order, so any new field must go into both at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(pageName)
        writeString(number)
        type.writeToParcel(this, flags)
        writeInt(if (isOrganizationCar) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FineTabItem> {
        /**
         * The !! reads throw if a string is missing. writeToParcel always writes non-null pageName
         * and number, so a parcel it produced reads back without error.
         */
        override fun createFromParcel(parcel: Parcel): FineTabItem = FineTabItem(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            DocumentType.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<FineTabItem?> = arrayOfNulls(size)
    }

    /**
     * In this file, value is used only for the ALL tab id. Parcels carry the constant name, so
     * renaming a constant breaks reading parcels written under the old name.
     */
    enum class DocumentType(val value: Int) : Parcelable {
        ALL(-1),
        CAR(0),
        DL(1),
        INN(2);

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<DocumentType> {
            override fun createFromParcel(parcel: Parcel): DocumentType {
                // valueOf throws IllegalArgumentException for a name that matches no constant.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DocumentType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
