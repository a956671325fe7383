/*
 * Shows the card-item error row and inherits its retry behaviour from ErrorRetryHolder.
 */
package feed.cards

import android.view.ViewGroup
import app.feed.widget.ErrorRetryHolder
import ru.rosinsurances.android.R

class CardItemErrorHolder(
    parent: ViewGroup
) : ErrorRetryHolder(
    parent
) {

    override val layoutRes = R.layout.item_widget_card_item_error

}
