/*
 * Carries an event type with optional event and user property maps.
 */
package analytics

internal data class AnalyticsEvent(
        val eventType: String,
        val eventProperties: Map<String, Any>?,
        val userProperties: Map<String, Map<String, Any?>>?
)
