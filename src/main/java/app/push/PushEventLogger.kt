package app.push

import analytics2.EventTracker
import api.ApiService
import app.util.ignoreThrowable
import io.reactivex.schedulers.Schedulers
import ru.rosinsurances.android.R

/**
 * Reports what became of a push (received, shown, opened, dismissed, failed) to the server and to
 * analytics. A failed report is dropped.
 */
class PushEventLogger(
    private val apiService: ApiService,
    private val analyticsManager: EventTracker
) {

    enum class Event(val value: String) {
        RECEIVE("receive"),
        SHOW("show"),
        OPEN("open"),
        DISMISS("dismiss"),
        FAIL("fail")
    }

    /** value is the number of the push service, sent as the type of its token. */
    enum class Provider(val value: Int) {
        FIREBASE(1)
    }

    data class TokenData(val token: String, val provider: Provider)

    fun logNotificationEvent(category: Int, trackingId: String, event: Event) {
        analyticsManager.emit(
            R.string.event_notification,
            mapOf("event" to event.value, "category" to category, "trackingId" to trackingId)
        )
        apiService.trackPushNotification(category, trackingId, event.value)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.ignoreThrowable() })
    }

    // The callers use these names for the same report.
    fun logPaymentNotification(category: Int, trackingId: String, event: Event) =
        logNotificationEvent(category, trackingId, event)

    fun logEvent(category: Int, trackingId: String, event: Event) =
        logNotificationEvent(category, trackingId, event)

    fun logNotificationOpened(category: Int, trackingId: String, event: Event) =
        logNotificationEvent(category, trackingId, event)
}
