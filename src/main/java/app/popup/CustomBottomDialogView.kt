/*
 * Lists the commands the presenter sends to the bottom sheet. By default Moxy keeps only the
 * latest call of each command and replays it to a recreated view, restoring title, colours and
 * items.
 */
package app.popup

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface CustomBottomDialogView : MvpView {

    fun setCloseIconColor(color: Int)

    fun showItems(items: List<Any>)

    fun scrollToPosition(position: Int)

    fun setTitle(title: String)

    fun setTitleColor(color: Int)

    fun setBackgroundColor(color: Int)

    /**
     * One-shot commands run once and are never replayed, so a recreated view won't repeat a toast,
     * navigation or close.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showToast(message: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openUrl(url: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openDeeplink(deeplink: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun close()
}
