/*
 * Keeps one registry per instance name, each with its own identity store and event queue;
 * getInstance creates one on first request while holding a shared lock, so concurrent callers get
 * the same object.
 */
package analytics

internal class AnalyticsRegistry private constructor() {

  val identityStore: IdentityStore = IdentityStoreImpl()

  val eventQueue: EventQueue = BlockingEventQueue()

  companion object {
    @JvmStatic
    fun getInstance(instanceName: String): AnalyticsRegistry = synchronized(lock) {
      instances[instanceName] ?: run { AnalyticsRegistry().also { instances[instanceName] = it } }
    }

    private val instances = mutableMapOf<String, AnalyticsRegistry>()

    private val lock = Any()
  }
}
