package documents

import app.browser.TransportWithPolicyStatus
import app.browser.matchAllStatuses
import app.policy.repository.PolicyFormApi
import function.k_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import ru.syredex.android.profile.entities.Transport
import usecase.FlowableUseCase
import v8.f_2

/**
 * Combines the policy statuses with the six document tables into one Result, so a screen gets
 * every document type from a single stream.
 */
class DocumentsListUseCase(private val database: Database, private val policyRepository: PolicyFormApi) : FlowableUseCase<DocumentsListUseCase.Result>() {

    /**
     * Each list holds one document type, and an empty table yields an empty list. Only transports
     * carry extra data: their matched policy status.
     */
    data class Result(
            val transportList: List<TransportWithPolicyStatus>,
            val dlList: List<Dl>,
            val innList: List<Inn>,
            val organizationList: List<Organization>,
            val passports: List<Passport>,
            val snilses: List<Snils>
    )

    /**
     * This is the one source read from the policy repository rather than the local database.
     */
    private fun getPolicyStatuses(): f_2<List<PolicyStatusItem>> = policyRepository.observePolicyStatuses()


    // Policy statuses are matched onto the transports; all document lists are re-emitted on any change
    override fun execute(): f_2<Result> = f_2.o(getPolicyStatuses(), subscribeToTransport().r0(v9.a_2.c()),
            subscribeToDl().r0(v9.a_2.c()), subscribeToInn().r0(v9.a_2.c()),
            subscribeToOrganization().r0(v9.a_2.c()), subscribeToPassport().r0(v9.a_2.c()),
            subscribeToSnils().r0(v9.a_2.c()),
            k_2 { policyStatuses: List<PolicyStatusItem>,
                  transports: List<Transport>,
                  dls: List<Dl>,
                  inns: List<Inn>,
                  organizations: List<Organization>,
                  passports: List<Passport>,
                  snilses: List<Snils> ->
                Result(matchAllStatuses(transports, policyStatuses),
                        dls,
                        inns,
                        organizations,
                        passports,
                        snilses)
            })
            .r0(v9.a_2.c())
            .S(x8.a_2.a())

    /**
     * Transport rows go through toTransport(), while the other tables wrap each row in the
     * entity's constructor. List order follows subscribeAll.
     */
    private fun subscribeToTransport(): f_2<List<Transport>> =
            database.transportDao().subscribeAll().P { it.map { it.toTransport() } }

    private fun subscribeToDl(): f_2<List<Dl>> =
            database.dlDao().subscribeAll().P { it.map { Dl(it) } }

    private fun subscribeToPassport(): f_2<List<Passport>> =
            database.passportDao().subscribeAll().P { it.map { Passport(it) } }

    private fun subscribeToSnils(): f_2<List<Snils>> =
            database.snilsDao().subscribeAll().P { it.map { Snils(it) } }

    private fun subscribeToInn(): f_2<List<Inn>> =
            database.innDao().subscribeAll().P { it.map { Inn(it) } }

    private fun subscribeToOrganization(): f_2<List<Organization>> =
            database.organizationDao().subscribeAll().P { it.map { Organization(it) } }


}
