package passport.db

/**
 * Row of the `passport` table; series is its display_name column.
 */
data class PassportEntity(
    val id: Long,
    val profileDocumentId: Long,
    val surname: String,
    val name: String,
    val patronymic: String,
    val birthday: Long,
    val number: String,
    val series: String?,
)
