/*
 * Contract for handing queued analytics events to a listener callback.
 */
package analytics

internal interface EventQueue {
  fun drain(listener: ((AnalyticsEvent) -> Unit)?)
}
