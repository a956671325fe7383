/*
 * Base for trackers fed plain event names; params carries shared user and experiment context and
 * stays null until assigned.
 */
package analytics2

abstract class BaseTracker {

    companion object;

    data class Params(
        val userId: String,
        val cohortId: String,
        val experimentId: String,
        val mod: String,
        val source: String
    )

    var params: Params? = null

    abstract fun trackEvent(eventName: String)

    abstract fun trackAndroidEvent(event: String)
}
