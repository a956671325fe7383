/*
 * Parcelable image entry holding a URL and whether to round its corners, compared and hashed by
 * both fields.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable

class ImageItem(val url: String, val roundCorners: Boolean) : Parcelable {

    override fun describeContents() = 0

    /**
     * The URL is written first, then the flag as an int, 1 for true and 0 for false.
     * createFromParcel reads them in the same order.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) = with(dest) {

        writeString(url)
        writeInt(if (roundCorners) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ImageItem) {
            return false
        }

        if (url != other.url) {
            return false
        }

        if (roundCorners != other.roundCorners) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // Example: a url hash h with roundCorners true gives 31 * h + 1.
        result = 31 * result + if (roundCorners) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ImageViewObject(url=$url, roundCorners=$roundCorners)"
    }

    class Creator : Parcelable.Creator<ImageItem> {

        override fun createFromParcel(source: Parcel) = with(source) {

            // Any nonzero int is read back as true.
            ImageItem(readString()!!, readInt() != 0)
        }

        override fun newArray(size: Int) = arrayOfNulls<ImageItem>(size)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }
}
