/*
 * A document type with a mutable highlight flag, which AddDocumentViewHolder reads to choose
 * colors.
 */
package policy.status.ui

import cards.DocumentType

open class HighlightableDocumentItem(
    val type: DocumentType,
    var isHighlighted: Boolean = false
)
