/*
 * Holds the current Identity behind a fair read-write lock and notifies listeners when a new value
 * differs from the old one. Edits go through an editor that copies the identity when created,
 * changes its copy, then commits a new Identity via setIdentity.
 */
package analytics

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class IdentityStoreImpl : IdentityStore {

  private val stateLock = ReentrantReadWriteLock(true)

  private var identity = Identity()

  private val listenersLock = Any()

  private val listeners = mutableSetOf<(Identity) -> Unit>()

  /**
   * The editor starts from a snapshot, so commit overwrites any identity set after this call.
   */
  override fun editIdentity(): IdentityStore.IdentityEditor = IdentityEditorImpl(getIdentity())

  override fun setIdentity(identity: Identity) {
    val oldIdentity = getIdentity()
    stateLock.write {
      this.identity = identity
    }
    // Data-class equality decides; an equal identity fires no callbacks, and listeners run on a
    // copy, outside listenersLock.
    if (identity != oldIdentity) {
      synchronized(listenersLock) { listeners.toSet() }.forEach { it.invoke(identity) }
    }
  }

  fun getIdentity(): Identity = stateLock.read { identity }

  private inner class IdentityEditorImpl(
          identity: Identity
  ) : IdentityStore.IdentityEditor {

    private var userId: String? = identity.userId

    private var deviceId: String? = identity.deviceId

    private var userProperties = identity.userProperties

    override fun setUserId(userId: String?): IdentityStore.IdentityEditor = apply { this.userId = userId }

    // Applies the $set, $unset and $clearAll actions to a copy of the user properties.
    override fun updateUserProperties(
            actions: Map<String, Map<String, Any?>>
    ): IdentityStore.IdentityEditor = apply {
      // Works on a fresh copy and applies actions in the map's iteration order, ignoring unknown
      // names; e.g. {a=1} with $set {b=2} then $unset {a} gives {b=2}, while a later $clearAll
      // empties everything.
      this.userProperties = userProperties.toMutableMap()
              .also { properties ->
                actions.forEach { (action, actionProperties) ->
                  when (action) {
                    "\$set" -> properties.putAll(actionProperties)
                    "\$unset" -> actionProperties.forEach { (key, _) -> properties.remove(key) }
                    "\$clearAll" -> properties.clear()
                  }
                }
              }
    }

    override fun commit() = setIdentity(Identity(userId, deviceId, userProperties))
  }
}
