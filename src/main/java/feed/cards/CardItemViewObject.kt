/*
 * Display data for one card row, read by CardItemHolder.bind. A null optional text hides its view,
 * a null text colour leaves the current colour, and title, amount and action are required.
 */
package feed.cards

data class CardItemViewObject(
    val background1: Int?,
    val background2: Int?,
    val iconImage: String?,
    val title: String,
    val titleColor: Int?,
    val uinText: String?,
    val uinTextColor: Int?,
    val uinBackgroundColor: Int?,
    val date: String?,
    val dateColor: Int?,
    val photoImage: String?,
    val subtitle: String?,
    val subtitleColor: Int?,
    val discountDate: String?,
    val feeText: String?,
    val amount: String,
    val amountColor: Int?,
    val buttonText: String?,
    val buttonTextColor: Int?,
    val buttonColor: Int?,
    val buttonAction: String?,
    val buttonBackgroundColor: Int?,
    val event: String?,
    val action: String
)
