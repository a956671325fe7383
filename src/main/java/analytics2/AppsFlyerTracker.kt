/*
 * Forwards events and purchases to the shared AppsFlyer instance; init does nothing.
 */
package analytics2

import android.content.Context
import com.appsflyer.AppsFlyerLib
import java.math.BigDecimal
import java.math.RoundingMode

class AppsFlyerTracker(private val context: Context) : AnalyticsTracker {

    override fun init() {}

    override fun trackEvent(event: String, params: Map<String, Any>) {
        AppsFlyerLib.getInstance().logEvent(context, event, params)
    }

    override fun trackRevenue(amount: BigDecimal, category: String) {
        // The amount is rounded to two places half up and sent as plain text, so 99.995 becomes
        // "100.00", always with the fixed currency "RUB".
        AppsFlyerLib.getInstance().logEvent(
            context, "af_purchase", mapOf(
                "af_revenue" to amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "af_currency" to "RUB",
                "category" to category
            )
        )
    }
}
