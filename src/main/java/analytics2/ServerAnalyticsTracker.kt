/*
 * Sends analytics events to the app's own backend through ApiService. Each event is serialized by
 * Moshi into one JSON object that holds the event name, its params and the features currently
 * enabled in FeatureManager. It is posted fire-and-forget on the IO scheduler. Revenue is sent as
 * a purchase event whose amount is given in hundredths.
 */
package analytics2

import android.content.Context
import api.ApiService
import app.settings3.FeatureManager
import app.util.ignoreThrowable
import java.math.BigDecimal
import java.math.RoundingMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.rosinsurances.android.R
import io.reactivex.schedulers.Schedulers

class ServerAnalyticsTracker(
    private val context: Context,
    private val apiService: ApiService,
    private val moshi: Moshi,
    private val featureManager: FeatureManager
) : AnalyticsTracker {

    override fun init() {
        // Nothing to do
    }

    override fun trackEvent(event: String, params: Map<String, Any>) {
        val requestBody = buildRequestBody(event, params)
        // onErrorComplete returning true turns every failure into completion, so the bare
        // subscribe() never receives an error. The returned Disposable is not kept, so the request
        // cannot be cancelled.
        apiService.trackUserAction(requestBody)
            .onErrorComplete {
                it.ignoreThrowable()
                true
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    override fun trackRevenue(amount: BigDecimal, category: String) {
        // The value is scaled by 100 and rounded half-up to a whole number, so 12.345 gives
        // "1235". This differs from the Metrica tracker's "12.35".
        val adjustedValue = amount.multiply(BigDecimal(100))
            .setScale(0, RoundingMode.HALF_UP)
            .toPlainString()
        val eventName = context.getString(R.string.event_purchase)
        val params = mapOf(
            "value" to adjustedValue,
            "category" to category
        )
        trackEvent(eventName, params)
    }

    private fun buildRequestBody(event: String, params: Map<String, Any>): RequestBody {
        val currentFeatures = featureManager.getEnabledFeatures()
        val json = mapOf(
            context.getString(R.string.event_name) to event,
            context.getString(R.string.event_params_name) to params,
            context.getString(R.string.event_features_name) to currentFeatures
        )
        // The JSON keys come from string resources, and the raw Map adapter serializes the nested
        // params map and the feature collection as they are.
        val adapter: JsonAdapter<Map<*, *>> = moshi.adapter(Map::class.java)
        val string = adapter.toJson(json)
        return string.toRequestBody("application/json".toMediaType())
    }
}
