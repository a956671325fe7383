/*
 * Binds a row with three buttons. Each button sends its own HomeAdapter.Action to the inherited
 * listener through one shared dispatch helper. The bundle always carries the row position along
 * with the action.
 */
package fo

import tax.TaxSearchEmptyViewObject
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.list.HomeAdapter
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class TaxSearchEmptyViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<TaxSearchEmptyViewObject>(parent) {

    override val layoutRes = R.layout.item_taxes_search_empty

    private val addInnButton: View = findView(R.id.tvAddInn)
    private val searchByPassportButton: View = findView(R.id.tvSearchByPassport)
    private val payByOrderButton: View = findView(R.id.tvPayByOrder)

    override fun bind(item: TaxSearchEmptyViewObject) {
        addInnButton.setOnClickListener { dispatchAction(item, HomeAdapter.Action.ADD_INN) }
        searchByPassportButton.setOnClickListener { dispatchAction(item, HomeAdapter.Action.SEARCH_INN) }
        payByOrderButton.setOnClickListener { dispatchAction(item, HomeAdapter.Action.PAY_BY_ORDER) }
    }

    /**
     * Runs only when a button is clicked. It reads the adapter position at that point and puts the
     * enum action under the search_empty_action key. If no listener is set, nothing happens.
     */
    private fun dispatchAction(
        item: TaxSearchEmptyViewObject,
        action: HomeAdapter.Action
    ) {
        listener?.invoke(item, bundleOf(
            "position" to holder.absoluteAdapterPosition,
            "search_empty_action" to action
        ))
    }
}
