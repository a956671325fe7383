/*
 * Defines the commands the address presenter sends to its screen. Most run once, while showItems
 * stays in the view state and is replayed to a recreated view.
 */
package address

import address.options.AddressItem
import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface AddressSearchView : MvpView2 {

    @StateStrategyType(AddToEndStrategy::class)
    fun showItems(items: List<AddressItem>)

    fun setSearchText(text: String)
    fun setAddressText(address: String)

    fun hideKeyboard()
    fun goBack()

    fun returnAddress(address: String)
}
