/*
 * Builds one live stream of stored documents from six database tables and the repository's policy
 * status feed, emitting a fresh Result whenever any source changes. Each subscribeTo method turns
 * one DAO's rows into its entity type, and execute joins them with combineLatest, pairing
 * transports with their statuses through matchAllStatuses. combineLatest emits nothing until all
 * seven sources have emitted once, and an error from any source ends the combined stream.
 * Subscription happens on the io scheduler and results are delivered on the Android main thread,
 * so subscribers may update views directly.
 */
package documents

import app.browser.TransportWithPolicyStatus
import app.browser.matchAllStatuses
import app.policy.repository.PolicyFormApi
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function7
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import ru.syredex.android.profile.entities.Transport
import usecase.FlowableUseCase

class DocumentsListUseCase(private val database: Database, private val policyRepository: PolicyFormApi) : FlowableUseCase<DocumentsListUseCase.Result>() {

    /**
     * Only transports are changed on the way into Result, where each is paired with policy status
     * data; the other five lists are passed through as the DAOs produced them.
     */
    data class Result(
            val transports: List<TransportWithPolicyStatus>,
            val dls: List<Dl>,
            val inns: List<Inn>,
            val organizations: List<Organization>,
            val passports: List<Passport>,
            val snilses: List<Snils>
    )

    /**
     * This source has no subscribeOn of its own, so it is subscribed on the io thread set at the
     * end of execute, while the six DAO streams each request io themselves.
     */
    private fun getPolicyStatuses(): Flowable<List<PolicyStatusItem>> = policyRepository.observePolicyStatuses()


    // Policy statuses are matched onto the transports; all document lists are re-emitted on any change
    override fun execute(): Flowable<Result> = Flowable.combineLatest(getPolicyStatuses(), subscribeToTransport().subscribeOn(Schedulers.io()),
            subscribeToDl().subscribeOn(Schedulers.io()), subscribeToInn().subscribeOn(Schedulers.io()),
            subscribeToOrganization().subscribeOn(Schedulers.io()), subscribeToPassport().subscribeOn(Schedulers.io()),
            subscribeToSnils().subscribeOn(Schedulers.io()),
            Function7 { policyStatuses: List<PolicyStatusItem>,
                  transports: List<Transport>,
                  dls: List<Dl>,
                  inns: List<Inn>,
                  organizations: List<Organization>,
                  passports: List<Passport>,
                  snilses: List<Snils> ->
                Result(transports.matchAllStatuses(policyStatuses),
                        dls,
                        inns,
                        organizations,
                        passports,
                        snilses)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Transport rows are converted with toTransport, while the other tables use the entity's
     * constructor; every emission rebuilds the whole list.
     */
    private fun subscribeToTransport(): Flowable<List<Transport>> =
            database.transportDao().subscribeAll().map { it.map { it.toTransport() } }

    /**
     * Like the other DAO streams, this one must emit an initial list, even an empty one, or
     * execute never produces its first Result.
     */
    private fun subscribeToDl(): Flowable<List<Dl>> =
            database.dlDao().subscribeAll().map { it.map { Dl(it) } }

    private fun subscribeToPassport(): Flowable<List<Passport>> =
            database.passportDao().subscribeAll().map { it.map { Passport(it) } }

    private fun subscribeToSnils(): Flowable<List<Snils>> =
            database.snilsDao().subscribeAll().map { it.map { Snils(it) } }

    private fun subscribeToInn(): Flowable<List<Inn>> =
            database.innDao().subscribeAll().map { it.map { Inn(it) } }

    private fun subscribeToOrganization(): Flowable<List<Organization>> =
            database.organizationDao().subscribeAll().map { it.map { Organization(it) } }


}
