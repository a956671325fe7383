/*
 * isSelected is declared outside the constructor, so equality ignores it; the map setup sets it
 * after the first load.
 */
package zennero

import com.google.android.gms.maps.model.LatLng

data class MapViewObject(
    val latLng: LatLng,
    val zoom: Float,
    val icon: Int
) {

    var isSelected = false
}
