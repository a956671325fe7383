package ui.organization

import ru.syredex.android.common.entities.Organization

/**
 * The organisation's details above its transports list.
 */
data class CompactOrganizationVO(val organization: Organization)
