/*
 * Abstract base for popup items, holding mutable id and position that default to 0 and requiring a
 * conversion to Parcelable.
 */
package ru.syredex.android.main.popup.item

import android.os.Parcelable
import com.squareup.moshi.Json

abstract class BasePopupItem(
    @Json(name = "id")
    var id: Int = 0,
    @Json(name = "position")
    var position: Int = 0
) {

    abstract fun toParcelable(): Parcelable

    companion object

}
