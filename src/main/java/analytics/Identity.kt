/*
 * Value holding an optional user id, device id and user properties.
 */
package analytics

internal data class Identity(
        val userId: String? = null,
        val deviceId: String? = null,
        val userProperties: Map<String, Any?> = emptyMap()
)
