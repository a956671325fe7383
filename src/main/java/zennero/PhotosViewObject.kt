/*
 * Photo URL list with its loading state; both fields can change.
 */
package zennero

data class PhotosViewObject(
    var state: PhotosState,
    var photos: List<String>?
) {

    enum class PhotosState {
        NO_LOADING, LOADING, ERROR, COMPLETE
    }
}
