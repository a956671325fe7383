/*
 * pixelPosition and isReady are declared in the class body, so equals, hashCode and copy ignore
 * them.
 */
package zennero

data class MapAndPhotosViewObject(
    val fineId: Long,
    val map: MapViewObject?,
    val photos: PhotosViewObject?
) {

    var pixelPosition: Pair<Int, Int>? = null

    var isReady: Boolean = false
}
