package documentdb

/**
 * Row of the `document` table: one profile document, the parent of its inn, dl, passport and
 * snils rows.
 */
data class DocumentEntity(
    val id: Long,
    val profileId: Long,
)
