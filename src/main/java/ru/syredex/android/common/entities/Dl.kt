/*
 * Holds a driver's license record: its id, document number, dates and the parts of the holder's
 * name, built from JSON, from a DlEntity or from a Parcel. toEntity and the DlEntity constructor
 * convert in both directions and carry isFinesLoaded, while JSON leaves that flag out. displayName
 * picks a short label from the name parts and falls back to the formatted document number.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable

import app.license.dao.DlEntity
import app.util.formatDocumentNumber

import ru.syredex.android.common.serializers.NullToEmptyString

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Dl(
    @Json(name="id") val id: Long,

    @Json(name="driverLicense")
    val number: String,

    @NullToEmptyString
    @Json(name="issueDate")
    val issueDate: String = "",

    @NullToEmptyString
    @Json(name="experienceStartDate")
    val experienceStartDate: String = "",

    @NullToEmptyString
    @Json(name="name")
    val name: String = "",

    @NullToEmptyString
    @Json(name="surname")
    val surname: String = "",

    @NullToEmptyString
    @Json(name="patronymic")
    val patronymic: String = "",
    @Json(name="profileDocumentId") val profileDocumentId: Long = 0L,
    @Transient
    var isFinesLoaded: Boolean = false
): Parcelable {
  constructor(entity: DlEntity) : this(
    id = entity.id,
    number = entity.number,
    issueDate = entity.issueDate,
    experienceStartDate = entity.experienceStartDate,
    name = entity.name,
    surname = entity.surname,
    patronymic = entity.patronymic,
    profileDocumentId = entity.profileDocumentId,
    isFinesLoaded = entity.isFinesLoaded,
  )

  /**
   * Uses the first letters of name and patronymic as initials: surname Smith, name Anna and
   * patronymic Lee give "Smith A. L."; with no patronymic the result is "Smith A."; with no name
   * only the surname is shown.
   */
  val displayName: String get() = when {
    surname.isNotEmpty() && name.isNotEmpty() && patronymic.isNotEmpty() -> "$surname ${name.first()}. ${patronymic.first()}."
    surname.isNotEmpty() && name.isNotEmpty() -> "$surname ${name.first()}."
    surname.isNotEmpty() && patronymic.isNotEmpty() -> surname
    surname.isNotEmpty() -> surname
    name.isNotEmpty() -> name
    patronymic.isNotEmpty() -> patronymic
    else -> formatDocumentNumber(this.number)
  }

  /**
   * The arguments are positional, so their order must match DlEntity's constructor, where
   * profileDocumentId is passed second rather than after patronymic as in Dl.
   */
  fun toEntity(): DlEntity {
    return DlEntity(
      id, profileDocumentId, number, issueDate, experienceStartDate, name, surname, patronymic, isFinesLoaded
    )
  }

  /**
   * The write order must match the read order in createFromParcel, and the Boolean is sent as an
   * Int, with 1 for true.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeLong(id)
      writeString(number)
      writeString(issueDate)
      writeString(experienceStartDate)
      writeString(name)
      writeString(surname)
      writeString(patronymic)
      writeLong(profileDocumentId)
      writeInt(if (isFinesLoaded) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Dl> {
    override fun createFromParcel(parcelIn: Parcel): Dl {
      val id = parcelIn.readLong()
      // These non-null assertions hold because writeToParcel writes only non-null strings; a
      // Parcel with different contents throws here.
      val number = parcelIn.readString()!!
      val issueDate = parcelIn.readString()!!
      val experienceStartDate = parcelIn.readString()!!
      val name = parcelIn.readString()!!
      val surname = parcelIn.readString()!!
      val patronymic = parcelIn.readString()!!
      val profileDocumentId = parcelIn.readLong()
      val isFinesLoaded: Boolean = parcelIn.readInt() != 0
      return Dl(
        id = id,
        number = number,
        issueDate = issueDate,
        experienceStartDate = experienceStartDate,
        name = name,
        surname = surname,
        patronymic = patronymic,
        profileDocumentId = profileDocumentId,
        isFinesLoaded = isFinesLoaded
      )
    }

    override fun newArray(size: Int): Array<Dl?> {
      return arrayOfNulls(size)
    }
  }
}
