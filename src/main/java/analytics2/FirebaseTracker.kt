/*
 * Forwards events to Firebase Analytics, turning each param map into a Bundle by spreading its
 * pairs; init does nothing.
 */
package analytics2

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal

class FirebaseTracker(context: Context) : AnalyticsTracker {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun init() {
    }

    override fun trackEvent(event: String, params: Map<String, Any>) {
        val bundle = bundleOf(*params.toList().toTypedArray())
        firebaseAnalytics.logEvent(event, bundle)
    }

    override fun trackRevenue(amount: BigDecimal, category: String) {
        // Only the amount goes out, as the "value" string of a purchase event, so 1500.50 becomes
        // "1500.50"; category is not sent.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundleOf("value" to amount.toString()))
    }
}
