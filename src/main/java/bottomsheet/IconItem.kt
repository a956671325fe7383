/*
 * Parcelable pair of an icon URL and an optional color string, compared and hashed by both fields.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable

class IconItem(val url: String, val color: String?) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes url and then color, and createFromParcel reads them back in that order. Color may be
     * written as null.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) = with(dest) {

        writeString(url)
        writeString(color)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is IconItem) {
            return false
        }

        if (url != other.url) {
            return false
        }

        if (color != other.color) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // For a null color, Kotlin's nullable hashCode extension yields 0, so the result is then
        // 31 times the url hash.
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "IconViewObject(url=$url, color=$color)"
    }

    class Creator : Parcelable.Creator<IconItem> {

        override fun createFromParcel(source: Parcel) = with(source) {

            // Only url is forced non-null on read, matching its non-null property.
            IconItem(readString()!!, readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<IconItem>(size)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }
}
