package app.models

import android.os.Parcelable

/**
 * Implementers must also be Parcelable and expose non-null series and number.
 */
interface NumberedDocument : Parcelable {
    val series: String
    val number: String
}
