/*
 * Moxy view contract for a policy draft screen: the item list is kept and replayed as its latest
 * call, while navigation, titles and messages run once.
 */
package app.policy4

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface PolicyDraftView : MvpView {

    fun showItems(items: List<Any>)

    /**
     * Overrides the interface default so the URL opens once, not again when the view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showUrl(vehiclePlate: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTitle(vehiclePlate: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(vehiclePlate: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDetails(payload: Bundle)
}
