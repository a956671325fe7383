/*
 * Holds the immutable data for a loaded info widget item, where only the title and action are
 * non-null. `withSubtitleAndAmount` creates it from the loader item.
 */
package ui.infohorizontal

data class InfoHorizontalItemViewObject(
    val background1: Int?,
    val background2: Int?,
    val image: String?,
    val imageTopRight: String?,
    val title: String,
    val subtitle: String?,
    val amount: Long?,
    val textColor: Int?,
    val buttonText: String?,
    val buttonTextColor: Int?,
    val buttonColor: Int?,
    val buttonAction: String?,
    val action: String
)
