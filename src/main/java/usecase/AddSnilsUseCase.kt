/*
 * Sends the SNILS and name fields to the server for the profile's documents, then saves the
 * returned SNILS locally and emits it.
 */
package usecase

import api.ApiService
import app.util.applySingleSchedulers
import app.profile4.ProfileDocumentLoader
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Snils

/**
 * Adds a SNILS to the profile documents on the server and stores the SNILS it returns.
 */
class AddSnilsUseCase(
    private val apiService: ApiService,
    private val database: Database,
    private val getOrCreateProfileDocumentUseCase: ProfileDocumentLoader
) : SingleParamUseCase<AddSnilsUseCase.Params, Snils>() {

    override fun execute(params: Params): Single<Snils> {
        // Null and blank fields are left out of the request, so Params("123", " ", "A", null)
        // sends only snils and name. orEmpty only narrows String? to String, since the nulls are
        // already gone.
        val snilsData = mapOf(
            "snils" to params.snils,
            "surname" to params.surname,
            "name" to params.name,
            "patronymic" to params.patronymic
        ).filterValues { !it.isNullOrBlank() }.mapValues { it.value.orEmpty() }
        // Order: fetch or create the documents, post with their id, insert only if absent, then
        // emit the server's Snils.
        return getOrCreateProfileDocumentUseCase.profileDocuments
            .flatMap { apiService.addSnils(it.id, snilsData) }
            .map { it.snils }
            .flatMap { snils -> database.snilsDao().insertIfAbsent(snils.toEntity()).toSingleDefault(snils) }
            .applySingleSchedulers()
    }

    data class Params(
        val snils: String,
        val surname: String?,
        val name: String?,
        val patronymic: String?
    )
}
