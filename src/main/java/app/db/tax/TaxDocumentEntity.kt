/*
 * Stores a tax document's type and number, converts the type to and from a string, and maps back
 * to Tax.Document.
 */
package app.db.tax

import ru.syredex.android.common.entities.Tax

data class TaxDocumentEntity(
    val type: Tax.Document.Type,
    val number: String
) {

    class TaxDocumentTypeConverter {

        fun parseType(value: String) = Tax.Document.Type.fromValue(value)

        fun typeToString(type: Tax.Document.Type) = type.value
    }

    fun toDocument() = Tax.Document(type, number)

    companion object
}
