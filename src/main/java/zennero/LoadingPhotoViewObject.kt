/*
 * Pairs a fine id with the photo-loading state that its row shows.
 */
package zennero

data class LoadingPhotoViewObject(
    val fineId: Long,
    val state: PhotosViewObject.PhotosState
)
