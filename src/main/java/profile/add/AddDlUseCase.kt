/*
 * Adds a Dl number for the current profile document. It loads the profile document, sends the
 * document's id and the number to the API, and writes the returned Dl into the local database.
 * Each step starts only after the previous one succeeds.
 */
package profile.add

import api.ApiService
import app.profile4.ProfileDocumentLoader
import app.util.applyCompletableSchedulers
import io.reactivex.Completable
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import usecase.CompletableParamUseCase

class AddDlUseCase(private val api: ApiService,
                   private val database: Database,
                   private val getOrCreateProfileDocumentUseCase: ProfileDocumentLoader)
    : CompletableParamUseCase<String>() {

    override fun execute(params: String): Completable = profileDocument()
        .flatMap { addDl(it.id, params) }
        .flatMapCompletable { saveDl(it) }
        .applyCompletableSchedulers()

    private fun profileDocument() = getOrCreateProfileDocumentUseCase.profileDocuments
    /**
     * The response wrapper is unwrapped here, so saveDl receives only the Dl it contains.
     */
    private fun addDl(profileDocumentId: Long, dlNumber: String) = api.addDl(profileDocumentId, dlNumber).map { it.dl }
    private fun saveDl(dl: Dl) = database.dlDao().insertOrUpdate(dl.toEntity())
}
