/*
 * Pairs an organization with whether its row shows as selected.
 */
package profile.transport.organization

import ru.syredex.android.common.entities.Organization

internal data class TransportOrganizationVO(
        val organization: Organization,
        val isChecked: Boolean
)
