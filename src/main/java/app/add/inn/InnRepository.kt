/*
 * Sends an INN with optional name parts to the backend under the current profile document, and
 * separately stores an Inn locally. addInn first resolves the profile document, then posts to its
 * id and maps the response to its inn; saveInn is not chained by addInn.
 */
package app.add.inn

import api.ApiService
import app.main.AddInnApi
import app.profile4.ProfileDocumentLoader
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import io.reactivex.Completable
import io.reactivex.Single

class InnRepository(
    private val apiService: ApiService,
    private val database: Database,
    private val getOrCreateProfileDocumentUseCase: ProfileDocumentLoader,
) : AddInnApi {

    override fun addInn(
        number: String,
        name: String?,
        surname: String?,
        patronymic: String?,
    ): Single<Inn> {
        // Null name parts are dropped rather than sent empty, so addInn("1234", null, "S", null)
        // posts only inn and surname; orEmpty only narrows the value type.
        val innData = mapOf(
            "inn" to number,
            "name" to name,
            "surname" to surname,
            "patronymic" to patronymic,
        )
        return getOrCreateProfileDocumentUseCase.profileDocuments
            .flatMap { profileDocuments ->
                apiService.addInn(
                    profileDocuments.id,
                    innData.filterValues { it != null }.mapValues { it.value.orEmpty() },
                )
            }
            .map { it.inn }
    }

    /**
     * ignoreElement discards the insert's result and keeps only completion or error.
     */
    fun saveInn(inn: Inn): Completable =
        database.innDao().insert(inn.toEntity()).ignoreElement()
}
