/*
 * Defines the Moxy view commands for the tab screen; by default each replaces earlier calls of the
 * same method and is replayed when a view attaches.
 */
package app.main

import fenvenix.TabType
import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import fenvenix.AddFenveNixPagerItem as FenveNixPagerItem

@StateStrategyType(AddToEndSingleStrategy::class)
interface FenveNixView : MvpView2 {

    fun setFenveNix(pages: List<FenveNixPagerItem>)

    fun updatePagerHeight()

    fun hideKeyboard()

    fun scrollToTop()

    /**
     * One-shot commands run once and are not replayed, so a recreated view does not repeat them.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun animateTabScroll()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun selectTab(tabType: TabType)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfoDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMain()
}
