/*
 * Observes one stored transport by id and pairs it with the latest policy statuses through
 * matchStatus, producing a stream of TransportWithPolicyStatus.
 */
package profile.transport

import app.browser.TransportWithPolicyStatus
import app.browser.matchStatus
import app.policy.repository.PolicyFormApi
import app.util.applyFlowableSchedulers
import io.reactivex.Flowable
import ru.syredex.android.common.database.Database
import usecase.FlowableParamUseCase

class GetTransportPolicyUseCase(private val database: Database,
                                private val policyRepository: PolicyFormApi)
    : FlowableParamUseCase<Long, TransportWithPolicyStatus>() {

    override fun execute(params: Long): Flowable<TransportWithPolicyStatus> = transportWithOriginalFormStatus(params)
        .applyFlowableSchedulers()

    private fun transportWithOriginalFormStatus(transportId: Long) = database
        .transportDao()
        .observeById(transportId)
        .map { it.toTransport() }
        .switchMap { transport -> policyRepository.observePolicyStatuses().map { transport.matchStatus(it) } }
}
