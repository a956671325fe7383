/*
 * Holds the display data for one info item: optional colours, images, texts and amount, plus a
 * required title and action string.
 */
package app.fines.info

data class InfoItemViewObject(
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
