/*
 * Sends events to Amplitude with user statistics from the API attached to each one. Every event
 * goes through handleEvent, which needs the inherited params to be non-null. It reuses the
 * userStat held in memory only while the load time saved in preferences is under fifteen minutes
 * old. Otherwise it fetches new statistics with getUserStat, stores them and the time, and then
 * sends. The load time lives in preferences, but the statistics object lives only in this
 * instance, so a new instance always fetches first.
 */
package analytics2

import android.content.Context
import api.ApiService
import app.settings3.PreferencesManager
import app.util.applySingleSchedulers
import app.util.print
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.form.entity.userstat.UserStatResponse
import ru.rosinsurances.android.R

class UserStatEventTracker(
        private val context: Context,
        private val apiService: ApiService,
        private val preferencesManager: PreferencesManager
) : BaseTracker() {

    /**
     * Built on first send. Casting context to App means the tracker must be given the App instance
     * as its context, or this throws ClassCastException.
     */
    private val amplitude: AmplitudeClient by lazy {
        val apiKey = context.getString(R.string.amplitude_private_key)

        return@lazy Amplitude.getInstance()
                .initialize(context.applicationContext, apiKey)
                .enableForegroundTracking(context as App)
                .setEventUploadMaxBatchSize(MAX_EVENTS_PER_REQUEST)
    }

    private var userStat: UserStatResponse? = null

    /**
     * Example: a load saved at 10:00 and checked at 10:16 is 16 minutes old, which exceeds the
     * 15-minute TTL, so the statistics are fetched again.
     */
    private val isCacheInvalid: Boolean
        get() {
            val diffTime = System.currentTimeMillis() - preferencesManager.getLong("pref_user_state_update_time")
            return diffTime > CACHE_TTL
        }

    private fun handleEvent(event: String) {
        // While the inherited params are null, events are dropped without any logging.
        val baseParams = params ?: return

        userStat?.let {
            if (isCacheInvalid) {
                loadUserStatAndSend(event, baseParams)
            } else {
                sendEvent(event, baseParams, it)
            }
        } ?: loadUserStatAndSend(event, baseParams)
    }

    private fun loadUserStatAndSend(event: String, baseParams: Params) {
        // Each call starts its own request, so several events fired before the first response each
        // fetch separately. On failure the error is only printed and that event is not sent.
        apiService.getUserStat()
                .applySingleSchedulers()
                .subscribe({ response: UserStatResponse ->
                    this.onUserStatLoaded(event, baseParams, response)
                }, { tr: Throwable ->
                    this.onLoadError(tr)
                })
    }

    private fun onUserStatLoaded(event: String, baseParams: Params, response: UserStatResponse) {
        userStat = response
        saveUpdateTime()
        sendEvent(event, baseParams, response)
    }

    private fun onLoadError(tr: Throwable) {
        tr.print()
    }

    private fun saveUpdateTime() {
        preferencesManager.putLong("pref_user_state_update_time", System.currentTimeMillis())
    }

    /**
     * The user id is set on the client before logEvent so the event is attributed to this user.
     */
    private fun sendEvent(event: String, baseParams: Params, userStat: UserStatResponse) {
        val eventParams = buildEventParams(baseParams, userStat)
        amplitude.setUserId(baseParams.userId)
        amplitude.logEvent(event, eventParams)
    }

    private fun buildEventParams(baseParams: Params, userStat: UserStatResponse): JSONObject {
        val eventParams = JSONObject()
        // If a put throws, the keys added before it are kept and the partly filled object is still
        // returned.
        try {
            eventParams.put("quantityPayments", userStat.quantityPayments)
            eventParams.put("daysAfterFirstRequest", userStat.daysAfterCreatedFirstPolicyForm)
            eventParams.put("userId", baseParams.userId)
            eventParams.put("cohortId", baseParams.cohortId)
            eventParams.put("experimentId", baseParams.experimentId)
            eventParams.put("mod", baseParams.mod)
            eventParams.put("source", baseParams.source)
            eventParams.put("environment", "android_native")
        } catch (e: JSONException) {
            e.print()
        }

        return eventParams
    }

    /**
     * Both entry points share the same cache-or-load path.
     */
    override fun trackEvent(event: String) {
        handleEvent(event)
    }

    override fun trackAndroidEvent(event: String) {
        handleEvent(event)
    }

    companion object {
        private val CACHE_TTL = TimeUnit.MINUTES.toMillis(15)
        /**
         * Passed to Amplitude as the upload batch limit when the client is built.
         */
        private const val MAX_EVENTS_PER_REQUEST = 2
    }
}
