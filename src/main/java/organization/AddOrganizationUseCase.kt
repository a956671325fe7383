/*
 * Registers an organization on the server under the stored profile, caches the returned
 * organization locally, then optionally attaches an STS number to it. execute chains these steps
 * in order: read the profile id, send the params as a query map, replace-insert the returned
 * organization, then attach the STS using the new organization's id. Each step starts only after
 * the previous one succeeds, so a failure before the attach step fails the whole Completable. The
 * chain runs on whatever schedulers applyCompletableSchedulers sets.
 */
package organization

import api.ApiService
import app.transport2.StsByNumberUseCase
import app.util.applyCompletableSchedulers
import app.util.removeWhitespace
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Organization
import usecase.CompletableParamUseCase
import io.reactivex.Completable
import io.reactivex.Single

class AddOrganizationUseCase(
    private val api: ApiService,
    private val database: Database,
    private val attachStsToOrganizationUseCase: StsByNumberUseCase
) : CompletableParamUseCase<AddOrganizationUseCase.Params>() {

    private fun addOrganization(profileId: Long, params: Params): Single<Organization> {
        return api.addOrganization(profileId, params.toQueryMap())
            .map { it.organization }
    }

    /**
     * With a null stsNumber nothing is attached. Otherwise the number goes through
     * removeWhitespace, and onErrorComplete turns any attach failure into completion, so the
     * organization add still succeeds.
     */
    private fun attachSts(params: Params, organizationId: Long): Completable {
        return params.stsNumber
            ?.let {
                attachStsToOrganizationUseCase
                    .fetchStsByParams(
                        StsByNumberUseCase.Params(
                            stsNumber = removeWhitespace(it),
                            organizationId = organizationId
                        )
                    )
                    .onErrorComplete()
            }
            ?: Completable.complete()
    }

    /**
     * organizationId is added only when id is non-null, and the other six keys are always sent.
     */
    private fun AddOrganizationUseCase.Params.toQueryMap(): MutableMap<String, Any> = mutableMapOf<String, Any>(
        "urType" to type,
        "name" to name,
        "inn" to inn,
        "kpp" to kpp,
        "address" to address,
        "isManual" to isManual
    ).also { queryMap ->
        id?.let { queryMap["organizationId"] = it.toLong() }
    }

    /**
     * Takes the first profile row. An empty profile list makes first() throw
     * NoSuchElementException inside map, which fails execute.
     */
    private fun getProfileId(): Single<Long> = database.profileDao().getAll()
        .map { it.first().id }

    private fun cacheOrganization(organization: Organization): Completable =
        database.organizationDao().withReplaceInsert(organization.toEntity())

    public override fun execute(params: Params): Completable = getProfileId()
        .flatMap { addOrganization(it, params) }
        .flatMapCompletable { organization ->
            cacheOrganization(organization)
                .andThen(attachSts(params, organization.id))
        }
        .applyCompletableSchedulers()

    data class Params(
        val type: Int,
        val name: String,
        val inn: String,
        val kpp: String,
        val address: String,
        val isManual: Boolean = false,
        val id: Long? = null,
        val stsNumber: String? = null
    )

    companion object
}
