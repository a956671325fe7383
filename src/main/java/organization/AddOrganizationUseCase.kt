package organization

import api.ApiService
import app.transport2.StsByNumberUseCase
import app.util.applyCompletableSchedulers
import app.util.removeWhitespace
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Organization
import usecase.CompletableParamUseCase
import v8.b_2
import v8.q_2

class AddOrganizationUseCase(
    private val api: ApiService,
    private val database: Database,
    private val attachStsToOrganizationUseCase: StsByNumberUseCase
) : CompletableParamUseCase<AddOrganizationUseCase.Params>() {

    private fun addOrganization(profileId: Long, params: Params): q_2<Organization> {
        return api.addOrganization(profileId, params.toQueryMap())
            .r { it.organization }
    }

    /**
     * With no STS number nothing is attached. Whitespace is stripped before lookup, and the id
     * comes from the server's response, not params.id.
     */
    private fun attachSts(params: Params, organizationId: Long): b_2 {
        return params.stsNumber
            ?.let {
                attachStsToOrganizationUseCase
                    .fetchStsByParams(
                        StsByNumberUseCase.Params(
                            stsNumber = removeWhitespace(it),
                            organizationId = organizationId
                        )
                    )
                    .v()
            }
            ?: b_2.g()
    }

    /**
     * organizationId is sent only when id is set; otherwise the request carries just the six form
     * fields, with isManual false unless given.
     */
    private fun AddOrganizationUseCase.Params.toQueryMap(): MutableMap<String, Any> = mutableMapOf(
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
     * Uses the first stored profile; with no profile, first() throws and the whole use case fails
     * before any request.
     */
    private fun getProfileId(): q_2<Long> = database.profileDao().getAll()
        .r { it.first().id }

    private fun cacheOrganization(organization: Organization): b_2 =
        database.organizationDao().withReplaceInsert(organization.toEntity())

    /**
     * The profile id is needed to send the add request; the organization returned by the server is
     * cached, then its server-assigned id links the STS.
     */
    public override fun execute(params: Params): b_2 = getProfileId()
        .l { addOrganization(it, params) }
        .m { organization ->
            cacheOrganization(organization)
                .b(attachSts(params, organization.id))
        }
        .applyCompletableSchedulers()

    /**
     * When id is set it goes to the server as organizationId.
     */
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
