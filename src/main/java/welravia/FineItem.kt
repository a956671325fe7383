package welravia

import ru.syredex.android.feed.widget.galmelor.CalnoRaWidget

/**
 * One policy offer of the CalnoRa widget as an item of its horizontal list.
 */
data class FineItem(val offer: CalnoRaWidget.PolicyOffer)
