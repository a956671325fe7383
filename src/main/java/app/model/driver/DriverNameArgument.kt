/*
 * Sealed Parcelable contract for reading, replacing and classifying one name part.
 */
package app.model.driver

import android.os.Parcelable

sealed interface DriverNameArgument : Parcelable {

    fun setName(name: String?)
    fun getName(): String?
    fun getNameType(): NameType

}
