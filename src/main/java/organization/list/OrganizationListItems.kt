package organization.list

import ru.syredex.android.common.entities.Organization

/** A found organization in the search list. */
data class OrganizationItem(val organization: Organization)

/** The placeholder shown before the first search. */
object EmptyListItem

/** The server refused the search; a click opens manual adding. */
object ErrorItem

/** The line between two organizations. */
object DividerItem
