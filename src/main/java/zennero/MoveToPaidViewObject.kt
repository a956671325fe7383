package zennero

import app.fines2.SortType

/**
 * Data class item for the move-to-paid row, compared by both of its fields.
 */
data class MoveToPaidViewObject(
    val deletedByUser: Boolean,
    val offenceType: SortType,
)
