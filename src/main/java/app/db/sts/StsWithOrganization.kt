/*
 * Pairs an sts row with the organization whose _id equals its organization_id, for conversion into
 * the shared Sts type.
 */
package app.db.sts

import androidx.room.Embedded
import androidx.room.Relation
import app.organization.OrganizationEntity
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.entities.Sts

data class StsWithOrganization(
        @Embedded
        val stsEntity: StsEntity,
        @Relation(
                parentColumn = "organization_id",
                entityColumn = "_id"
        )
        private val organizationEntity: OrganizationEntity?
) {
    /**
     * Without a matching organization, result.organization is left at whatever Sts sets by
     * default.
     */
    fun toSts(): Sts {
        val result = Sts(entity = stsEntity)
        val organization = organizationEntity
        if (organization != null) {
            result.organization = Organization(organization)
        }
        return result
    }

}
