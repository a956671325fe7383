/*
 * Instance wrapper that forwards custom numeric profile values to MetricaAnalyticsTracker's
 * companion setter.
 */
package analytics2

class ProfileNumberReporter {

    fun setNumber(key: String, newValue: Number) {
        MetricaAnalyticsTracker.setCustomNumber(key, newValue)
    }

}
