package analytics

import java.util.concurrent.ArrayBlockingQueue

internal class BlockingEventQueue : EventQueue {

  private var listener: ((AnalyticsEvent) -> Unit)? = null

  private val lock = Any()

  /**
   * Bounded at 512 events.
   */
  private val queue: ArrayBlockingQueue<AnalyticsEvent> = ArrayBlockingQueue<AnalyticsEvent>(256 * 2)

  // Stores the listener and hands it every queued event, outside the lock.
  override fun drain(listener: ((AnalyticsEvent) -> Unit)?) = synchronized(lock) {
    this.listener = listener
    val events = mutableListOf<AnalyticsEvent>()
    // drainTo removes the events, so each goes to only one drain call.
    queue.drainTo(events)
    events
  }.forEach { listener?.invoke(it) }
}
