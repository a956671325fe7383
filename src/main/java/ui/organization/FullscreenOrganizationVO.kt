package ui.organization

import ru.syredex.android.common.entities.Organization

/**
 * The organisation's details with the support link, shown alone when transports are off.
 */
data class FullscreenOrganizationVO(val organization: Organization)
