/*
 * Declares a contract for logging named events with parameters, setup, and revenue amounts.
 */
package analytics2

import java.math.BigDecimal

interface AnalyticsTracker {
    fun trackEvent(event: String, params: Map<String, Any>)
    fun init()
    fun trackRevenue(amount: BigDecimal, category: String)
}
