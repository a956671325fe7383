/*
 * Person name kept as one full string and split into surname, name and patronymic on construction.
 * Equality, hashing, toString and parceling use only fullName, so later changes to the three var
 * parts affect none of them.
 */
package profile.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

class PersonName(
        val fullName: String
) : Parcelable {

    var surname: String = ""

    var name: String = ""

    var patronymic: String = ""

    init {
        if (!fullName.isBlank()) {
            // The name is split on single spaces, so "Smith  John" with two spaces yields an empty
            // name and "John" as patronymic. Words beyond the third are ignored.
            fullName.trim().split(" ").apply {
                surname = getOrElse(0) { "" }
                name = getOrElse(1) { "" }
                patronymic = getOrElse(2) { "" }
            }
        }
    }

    /**
     * With an empty patronymic, fullName keeps a trailing space, which trim drops before splitting
     * but equality still sees.
     */
    constructor(surname: String, name: String, patronymic: String) : this("$surname $name $patronymic")

    fun getShortName(): String {
        // For surname "SMITH", name "John" and empty patronymic, the result is "Smith J..", since
        // a missing initial leaves just the dot.
        return "${surname.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }} ${name.firstOrNull() ?: ""}.${patronymic.firstOrNull() ?: ""}."
    }

    fun isValid(): Boolean {
        // Hyphens are not counted, so "A-" has one letter and fails the two-character minimum.
        return surname.count { it != '-' } >= 2 && name.count { it != '-' } >= 2
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonName) return false

        if (fullName != other.fullName) return false

        return true
    }

    override fun hashCode(): Int {
        return fullName.hashCode()
    }

    override fun toString(): String {
        return "Person(fullName=$fullName)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullName)
    }

    class PersonCreator : Parcelable.Creator<PersonName> {
        override fun createFromParcel(source: Parcel): PersonName {
            // Only fullName is read, and the init block re-derives the parts. A null string throws
            // here.
            return PersonName(source.readString()!!)
        }

        override fun newArray(size: Int): Array<PersonName?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PersonName> = PersonCreator()
    }
}
