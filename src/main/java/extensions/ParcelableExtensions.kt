package extensions

import android.os.Parcelable

/**
 * The restored item, which must be there; a missing one throws IllegalStateException.
 */
fun <T : Parcelable> T?.checkParcelable(): T = checkNotNull(this) { "No parcelable restored" }
