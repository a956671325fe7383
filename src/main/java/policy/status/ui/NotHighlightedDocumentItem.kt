/*
 * An item whose highlight flag starts as false, so its add-document row is drawn in gray.
 */
package policy.status.ui

import cards.DocumentType

class NotHighlightedDocumentItem(type: DocumentType) : HighlightableDocumentItem(type)
