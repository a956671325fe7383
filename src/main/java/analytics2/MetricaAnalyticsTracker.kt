/*
 * Reports analytics to AppMetrica through the static YandexMetrica SDK. init reads the API key
 * from resources, sets the app version, activates the SDK and turns on activity auto-tracking.
 * Events pass through unchanged, and revenue becomes a purchase event whose amount is formatted as
 * a two-decimal string. The companion functions update user profile attributes without needing a
 * tracker instance; each builds a profile with one attribute and reports it.
 */
package analytics2

import android.app.Application
import android.content.Context
import app.util.getAppVersionName
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile
import java.math.BigDecimal
import java.math.RoundingMode
import ru.rosinsurances.android.R

class MetricaAnalyticsTracker(private val context: Context) : AnalyticsTracker {

    override fun init() {
        val apiKey = context.getString(R.string.yandex_metrica_api_key)
        val configBuilder = YandexMetricaConfig
            .newConfigBuilder(apiKey)
            .withAppVersion(context.getAppVersionName())
        val config = configBuilder.build()

        YandexMetrica.activate(context, config)
        // The context must be the Application itself, because this cast throws ClassCastException
        // for an Activity or any other Context.
        YandexMetrica.enableActivityAutoTracking(context as Application)
    }

    override fun trackEvent(event: String, params: Map<String, Any>) {
        YandexMetrica.reportEvent(event, params)
    }

    override fun trackRevenue(amount: BigDecimal, category: String) {
        // The amount is rounded half-up to two decimals, so 12.345 gives "12.35". toPlainString
        // keeps large values out of exponent form, so 1E+3 gives "1000.00".
        val stringValue = amount.setScale(2, RoundingMode.HALF_UP).toPlainString()
        val eventName = context.getString(R.string.event_purchase)
        val params = mapOf(
            "value" to stringValue,
            "category" to category
        )
        YandexMetrica.reportEvent(eventName, params)
    }

    companion object {
        fun setUserId(userId: String) {
            val userProfile = UserProfile.newBuilder()
                .apply(Attribute.customString("userid").withValue(userId))
                .build()
            YandexMetrica.reportUserProfile(userProfile)
        }

        fun setNotificationsEnabled(enabled: Boolean) {
            val userProfile = UserProfile.newBuilder()
                .apply(Attribute.notificationsEnabled().withValue(enabled))
                .build()
            YandexMetrica.reportUserProfile(userProfile)
        }

        /**
         * Any Number, including an Int or a Long, is widened to Double before it is stored as the
         * attribute's absolute value.
         */
        fun setCustomNumber(key: String, newValue: Number) {
            val userProfile = UserProfile.newBuilder()
                .apply(Attribute.customNumber(key).withValue(newValue.toDouble()))
                .build()
            YandexMetrica.reportUserProfile(userProfile)
        }

        /**
         * This adds the delta to the counter instead of replacing its value, so calling it twice
         * with 1.0 raises the counter by 2.
         */
        fun addCounter(key: String, number: Double) {
            val userProfile = UserProfile.newBuilder()
                .apply(Attribute.customCounter(key).withDelta(number))
                .build()
            YandexMetrica.reportUserProfile(userProfile)
        }
    }
}
