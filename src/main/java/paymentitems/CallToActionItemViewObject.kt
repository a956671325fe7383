/*
 * Holds one call-to-action row's texts, icon URL and action string; CallToActionItem aliases it.
 */
package paymentitems

data class CallToActionItemViewObject(
    val type: String,
    val title: String,
    val subtitle: String,
    val iconUrl: String,
    val action: String
)

typealias CallToActionItem = CallToActionItemViewObject
