/*
 * Keeps a document's nullable type and number, maps the type to and from its string value, and
 * builds a Document.
 */
package bellevan

import ru.syredex.android.common.entities.Document

data class DocumentEntity(
    val type: Document.Type?,
    val number: String?
) {
    class DocumentTypeConverter {

        fun getValue(type: Document.Type): String {
            return type.value
        }

        fun fromValue(value: String): Document.Type {
            return Document.Type.fromValue(value)
        }
    }

    /**
     * A missing type becomes Document.Type.UNKNOWN, while the number passes through even when
     * null.
     */
    fun toDocument(): Document = Document(type ?: Document.Type.UNKNOWN, number)

    companion object
}
