package app.factory

import api.ApiService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import rx.android.AndroidSchedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.network.EmptyResultException
import ru.syredex.android.fines.details.entity.FinePhotosResponse
import usecase.SingleParamUseCase

class FinePhotosUseCase(
    private val api: ApiService,
    private val database: Database
) : SingleParamUseCase<Long, List<String>>() {

    override fun execute(id: Long): Single<List<String>> =
        getFinePhotos(id)

    fun getFinePhotos(id: Long): Single<List<String>> =
        api.getFinePhotos(id)
            .map(::extractPhotos)
            .map(::filterHttpUrls)
            .flatMap(::validatePhotos)
            .flatMap { photos -> attachPhotos(id, photos) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun extractPhotos(response: FinePhotosResponse): List<String> =
        response.photos ?: emptyList()

    private fun filterHttpUrls(photos: List<String>): List<String> =
        photos.filter(::isHttpUrl)

    private fun validatePhotos(photos: List<String>): Single<List<String>> =
        photos.requireNonEmpty()

    private fun List<String>.requireNonEmpty(): Single<List<String>> =
        if (isEmpty()) Single.error(EmptyResultException()) else Single.just(this)

    private fun isHttpUrl(url: String): Boolean =
        url.startsWith("http://", ignoreCase = true) ||
                url.startsWith("https://", ignoreCase = true)

    private fun attachPhotos(id: Long, photos: List<String>): Single<List<String>> =
        attachPhotosToFine(id, photos)

    // Saves the photos to the stored fine, then emits them
    private fun attachPhotosToFine(
        id: Long,
        photos: List<String>
    ): Single<List<String>> =
        database.fineDao().fetchById(id)
            .map { entity -> entity.setPhotos(photos) }
            .flatMapCompletable(::saveFine)
            .andThen(Single.just(photos))

    /**
     * apply changes the fetched entity in place and returns it, so saveFine inserts that same
     * instance.
     */
    private fun FineEntity.setPhotos(photos: List<String>) = apply {
        this.photos = photos
    }

    private fun saveFine(entity: FineEntity) =
        database.fineDao().insert(entity)

    companion object
}
