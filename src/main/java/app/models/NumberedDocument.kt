package app.models

import android.os.Parcelable

/**
 * Implementers must also be Parcelable and expose a non-null number; the series is the document's
 * display name, null when it has none.
 */
interface NumberedDocument : Parcelable {
    val displayName: String?
    val series: String? get() = displayName
    val number: String
}
