/*
 * Holds one Snils record: its id, owning profile document id, number and optional name fields.
 */
package app.snils

data class SnilsEntity(

        val id: Long,

        val profileDocumentId: Long,

        val number: String,

        val surname: String?,

        val name: String?,

        val patronymic: String?,

        val displayName: String?
) {
    companion object
}
