/*
 * Declares how named analytics events with optional parameters are reported.
 */
package app.stories

interface AnalyticsTracker {
    fun trackEvent(name: String, params: Map<String, Any> = emptyMap())
}
