/*
 * Sends each event to apiService.trackPolicyFunnel as a ClickHouseRequest built from the shared
 * params; while params is null, events are dropped. trackEvent uses params.mod, while
 * trackAndroidEvent overrides it with "android".
 */
package analytics2

import api.ApiService
import app.util.applyCompletableSchedulers
import app.util.ignoreThrowable
import ru.syredex.android.policy.form.entity.analytics.ClickHouseRequest

class PolicyTracker(private val apiService: ApiService) : BaseTracker() {

    companion object;

    private fun buildRequest(
        event: String,
        initParams: Params,
        mod: String?
    ): ClickHouseRequest {
        // userId from params is not part of the request.
        return ClickHouseRequest(
            eventId = event,
            experimentId = initParams.experimentId,
            cohortId = initParams.cohortId,
            source = initParams.source,
            mod = mod ?: initParams.mod
        )
    }

    private fun sendPolicyEvent(
        event: String,
        mod: String?,
    ) {
        params?.let {
            val request = buildRequest(event, it, mod)
            apiService.trackPolicyFunnel(request)
                .onErrorComplete(::handleError)
                .applyCompletableSchedulers()
                .subscribe()
        }
    }

    /**
     * Returning true makes onErrorComplete turn every failure into completion, so a failed send
     * ends quietly after ignoreThrowable.
     */
    private fun handleError(t: Throwable): Boolean {
        ignoreThrowable(t)
        return true
    }

    override fun trackEvent(event: String) {
        sendPolicyEvent(event, null)
    }

    override fun trackAndroidEvent(event: String) {
        sendPolicyEvent(event, "android")
    }
}
