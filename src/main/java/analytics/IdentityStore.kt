/*
 * Contract for replacing an identity outright or changing it through a chained editor finished by
 * commit.
 */
package analytics

internal interface IdentityStore {

  fun setIdentity(identity: Identity)

  fun editIdentity(): IdentityEditor

  interface IdentityEditor {

    fun setUserId(userId: String?): IdentityEditor

    fun updateUserProperties(
            actions: Map<String, Map<String, Any?>>
    ): IdentityEditor

    fun commit()
  }
}
