/*
 * Joins the remote API and the local database for driver licenses. loadDl gets the profile
 * document first and posts the license to that document's id. The other methods count, delete and
 * store records through the DAOs.
 */
package app.fines3

import api.ApiService
import app.profile4.ProfileDocumentLoader
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import io.reactivex.Single

class DlRepository(
    private val api: ApiService,
    private val database: Database,
    private val getOrCreateProfileDocumentUseCase: ProfileDocumentLoader
) {

    /**
     * The license is added to the loaded profile document.
     */
    fun loadDl(dl: String) = getOrCreateProfileDocumentUseCase.profileDocuments
        .flatMap { profileDoc ->
            api.addDriverLicense(
                profileDoc.id,
                dl
            )
        }
        .map { dlResponse -> dlResponse.dl }

    /**
     * Emits the sum of the transport and license counts; if either count fails, the zipped Single
     * fails too.
     */
    fun countTransportsAndDls() = Single.zip(
        database.transportDao().getCount(),
        database.dlDao().getCount(),
        { transports: Int, dls: Int -> transports + dls }
    )

    fun removeDl(dl: Dl) = database.dlDao().delete(dl.toEntity())

    fun saveDl(dl: Dl) = database.dlDao().insertOrUpdate(dl.toEntity())
}
