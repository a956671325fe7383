/*
 * Row of the organization table, keyed by organizationId, the value replaceAll compares with
 * returned row ids.
 */
package app.organization

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
        tableName = "organization"
)
data class OrganizationEntity(
        @PrimaryKey val organizationId: Long,
        val profileId: Long,
        val organizationName: String,
        val inn: String,
        val kpp: String,
        val address: String,
        val type: Int
) {
    companion object
}
