/*
 * This is the Moxy contract for the welcome screen. The three display calls are kept by tag, and
 * only the latest of each is replayed to a view that attaches. The other three run once and are
 * then dropped, so a recreated view does not repeat a scroll or reopen registration.
 */
package welcome

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.registration.welcome.WelcomeFragment

/** The welcome pages: what is shown stays for a recreated view, moves and navigation run once. */
interface WelcomeView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showItems(items: List<WelcomeFragment.Item>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPage(titleRes: Int, subtitleRes: Int, buttonRes: Int, showArrow: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setButtonsTint(color: Int)

    /**
     * A one-shot command issued while no view is attached waits in the queue. It runs on the next
     * attach and is then removed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun resetPage()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun scrollToPage(page: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRegistration()
}
