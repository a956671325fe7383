/*
 * Models a transport of a profile together with its optional documents and owner, and moves it
 * between JSON, a TransportEntity and an Android Parcel. JSON decoding fills the documents, while
 * the entity form keeps only identity, name, plate and fines data. A round trip through toEntity
 * and the entity constructor therefore drops sts, pts, dc, policy and renroTo. The fines fields
 * are marked transient, so they travel through Parcel and entity but not JSON. displayName and
 * plate derive display text from the stored fields.
 */
package ru.syredex.android.profile.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.serializers.NullToEmptyString
import app.transport.TransportEntity
import kotlinx.parcelize.parcelableCreator
import app.util.formatDocumentNumber

@JsonClass(generateAdapter = true)
data class Transport(
  @Json(name = "id") val id: Long,
  @Json(name = "profileId") val profileId: Long,
  @Json(name = "customName") @NullToEmptyString val customName: String,
  @Json(name = "vehiclePlateNumber") val plateNumber: String?,
  @Json(name = "vehiclePlateRegion") val plateRegion: String?,
  @Json(name = "sts") var sts: Sts? = null,
  @Json(name = "pts") var pts: Pts? = null,
  @Json(name = "diagnosticCard") var dc: Dc? = null,
  @Json(name = "insurancePolicy") var policy: Policy? = null,
  @Json(name = "carOwner") var renroTo: RenroTo? = null,
  @Transient
  var isFinesLoaded: Boolean = false,
  @Transient
  var finesCount: Int = 0
) : Parcelable {

  /**
   * The entity carries no documents, so sts, pts, dc, policy and renroTo start null here.
   */
  constructor(entity: TransportEntity) : this(
    id = entity.id,
    profileId = entity.profileId,
    customName = entity.customName,
    plateNumber = entity.plateNumber,
    plateRegion = entity.plateRegion,
    isFinesLoaded = entity.isFinesLoaded,
    finesCount = entity.finesCount
  )

  /**
   * Picks the first usable label: customName if non-empty; else, when sts lacks a mark or a model,
   * the plate, then the formatted sts number, then an empty string; else mark and model. Example:
   * customName empty, mark "Lada", model empty and plate "A123BC 77" give "A123BC 77".
   */
  val displayName: String
    get() = when {
      customName.isNotEmpty() -> customName
      sts?.mark.isNullOrEmpty() || sts?.model.isNullOrEmpty() -> when {
        plate.isNotEmpty() -> plate
        else -> sts?.number?.let { formatDocumentNumber(it) } ?: ""
      }
      else -> "${sts?.mark} ${sts?.model}"
    }

  /**
   * Joins number and region with a space, or returns an empty string if either is null.
   */
  val plate: String
    get() {
      val plateNumber = plateNumber
      val plateRegion = plateRegion
      return when {
        plateNumber == null || plateRegion == null -> ""
        else -> "$plateNumber $plateRegion"
      }
    }

  /**
   * True only when sts is present and its organizationId is non-null.
   */
  fun hasStsNumber() = sts?.organizationId != null

  fun toEntity(): TransportEntity {
    return TransportEntity(
      id = id,
      profileId = profileId,
      customName = customName,
      plateNumber = plateNumber,
      plateRegion = plateRegion,
      finesCount = finesCount,
      isFinesLoaded = isFinesLoaded
    )
  }

  companion object CREATOR : Parcelable.Creator<Transport> {

    override fun newArray(p0: Int) = arrayOfNulls<Transport>(p0)

    /**
     * Each document is preceded by an int flag, 0 for null and anything else for present, and the
     * read order must match writeToParcel field for field.
     */
    override fun createFromParcel(p0: Parcel) = Transport(
      p0.readLong(),
      p0.readLong(),
      p0.readString()!!,
      p0.readString(),
      p0.readString(),
      if (p0.readInt() == 0) null else parcelableCreator<Sts>().createFromParcel(p0),
      if (p0.readInt() == 0) null else parcelableCreator<Pts>().createFromParcel(p0),
      if (p0.readInt() == 0) null else Dc.createFromParcel(p0),
      if (p0.readInt() == 0) null else Policy.createFromParcel(p0),
      if (p0.readInt() == 0) null else RenroTo.createFromParcel(p0),
      p0.readInt() != 0,
      p0.readInt()
    )
  }

  override fun describeContents() = 0

  override fun writeToParcel(p0: Parcel, p1: Int) {
    p0.writeLong(id)
    p0.writeLong(profileId)
    p0.writeString(customName)
    p0.writeString(plateNumber)
    p0.writeString(plateRegion)
    if (sts != null) {
      p0.writeInt(1)
      sts?.writeToParcel(p0, p1)
    } else {
      p0.writeInt(0)
    }
    if (pts != null) {
      p0.writeInt(1)
      pts?.writeToParcel(p0, p1)
    } else {
      p0.writeInt(0)
    }
    if (dc != null) {
      p0.writeInt(1)
      dc?.writeToParcel(p0, p1)
    } else {
      p0.writeInt(0)
    }
    if (policy != null) {
      p0.writeInt(1)
      policy?.writeToParcel(p0, p1)
    } else {
      p0.writeInt(0)
    }
    if (renroTo != null) {
      p0.writeInt(1)
      renroTo?.writeToParcel(p0, p1)
    } else {
      p0.writeInt(0)
    }
    p0.writeInt(if (isFinesLoaded) 1 else 0)
    p0.writeInt(finesCount)
  }
}
