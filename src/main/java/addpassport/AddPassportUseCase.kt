/*
 * Loads or creates the profile document, posts the passport fields under its id, saves the
 * passport from the response through passportDao, and emits that same passport rather than the
 * inserted ids. All steps form one Single chain, so any failure skips the later steps and ends the
 * chain with that error.
 */
package addpassport

import api.ApiService
import app.util.applySingleSchedulers
import app.profile4.ProfileDocumentLoader
import app.util.removeWhitespace
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Passport
import usecase.SingleParamUseCase

/**
 * Adds a passport to the profile documents on the server and stores the passport it returns.
 */
class AddPassportUseCase(
    private val apiService: ApiService,
    private val database: Database,
    private val getOrCreateProfileDocumentUseCase: ProfileDocumentLoader
) : SingleParamUseCase<AddPassportUseCase.Params, Passport>() {

    override fun execute(params: Params): Single<Passport> {
        // Blank values are left out rather than sent empty: with patronymic "" the map holds four
        // keys.
        val passportData = mapOf(
            "surname" to params.surname,
            "name" to params.name,
            "patronymic" to params.patronymic,
            "birthday" to params.birthDate,
            "number" to params.passportNumber.removeWhitespace()
        ).filterValues { it.isNotBlank() }
        return getOrCreateProfileDocumentUseCase.profileDocuments
            .flatMap { apiService.addPassport(it.id, passportData) }
            .map { it.passport }
            .flatMap { passport ->
                database.passportDao().insertAndReturnIds(passport.toEntity()).map { passport }
            }
            .applySingleSchedulers()
    }

    data class Params(
        val surname: String,
        val name: String,
        val patronymic: String,
        val birthDate: String,
        val passportNumber: String
    )
}
