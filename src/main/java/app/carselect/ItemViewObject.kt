/*
 * Contract for list items: a parcelable object that exposes the text its row displays.
 */
package app.carselect

import android.os.Parcelable

interface ItemViewObject : Parcelable {
    val title: String
}
