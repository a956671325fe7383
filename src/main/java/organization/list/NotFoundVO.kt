/*
 * Holds an optional message and the search query for a not-found row.
 */
package organization.list

data class NotFoundVO(
    val message: String? = null,
    val query: String
)
