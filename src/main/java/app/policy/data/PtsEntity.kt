package app.policy.data

/**
 * Row of the `pts` table; carId is its transport_id column.
 */
data class PtsEntity(
    val id: Long,
    val carId: Long,
    val number: String,
    val issueDate: String,
    val engineModel: String,
    val engineNumber: String,
    val engineVolume: Double?,
    val color: String,
    val grossWeight: Double?,
    val unladenWeight: Double?,
)
