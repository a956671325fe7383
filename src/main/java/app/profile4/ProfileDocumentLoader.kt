package app.profile4

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.ProfileDocument
import usecase.SingleUseCase
import v8.q_2

class ProfileDocumentLoader(
    private val api: ApiService,
    private val database: Database
) : SingleUseCase<ProfileDocument>() {

    override fun execute(): q_2<ProfileDocument> {
        return profileDocuments.applySingleSchedulers()
    }

    /**
     * Only the first stored profile is used; first() throws if the profile table is empty.
     */
    val profileDocuments: q_2<ProfileDocument>
        get() = database.profileDao().getAll().l { profileEntities ->
            val profileId = profileEntities.first().id
            // A locally stored document is returned without a server call; a server-created one is
            // saved locally first, so later calls find it.
            database.profileDocumentDao().byProfileId(profileId).l { profileDocEntities ->
                if (profileDocEntities.isEmpty()) {
                    // No local document yet: create one on the server and store it
                    api.createProfileDocument(profileId).r { it.profileDocument }.l { profileDocument ->
                        database.profileDocumentDao().insert(profileDocument.entity)
                            .e(q_2.q(profileDocument))
                    }
                } else q_2.q(ProfileDocument(profileDocEntities.first()))
            }
        }
}
