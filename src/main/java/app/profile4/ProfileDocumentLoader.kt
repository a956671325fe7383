/*
 * Returns the profile document of the first locally stored profile, asking the server to create
 * one and saving it in the database when none is stored yet; execute runs the same chain through
 * the shared single-schedulers helper.
 */
package app.profile4

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.ProfileDocument
import usecase.SingleUseCase
import io.reactivex.Single

class ProfileDocumentLoader(
    private val api: ApiService,
    private val database: Database
) : SingleUseCase<ProfileDocument>() {

    override fun execute(): Single<ProfileDocument> {
        return profileDocuments.applySingleSchedulers()
    }

    /**
     * The getter builds a fresh chain on every access; an empty profile list makes first() throw
     * inside flatMap, which RxJava emits as an error, and when several documents exist only the
     * first is returned.
     */
    val profileDocuments: Single<ProfileDocument>
        get() = database.profileDao().getAll().flatMap { profileEntities ->
            val profileId = profileEntities.first().id
            database.profileDocumentDao().byProfileId(profileId).flatMap { profileDocEntities ->
                if (profileDocEntities.isEmpty()) {
                    // No local document yet: create one on the server and store it
                    api.createProfileDocument(profileId).map { it.profileDocument }.flatMap { profileDocument ->
                        database.profileDocumentDao().upsert(profileDocument.toEntity())
                            .andThen(Single.just(profileDocument))
                    }
                } else Single.just(ProfileDocument(profileDocEntities.first()))
            }
        }
}
