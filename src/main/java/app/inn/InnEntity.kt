/*
 * Immutable record of one inn number with its owner's name parts and linked document.
 */
package app.inn

data class InnEntity(
    val id: Long,
    val number: String,
    val name: String,
    val surname: String,
    val patronymic: String,
    val profileDocumentId: Long,
    val displayName: String?
) {
    companion object
}
