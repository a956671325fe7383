/*
 * Declares one view command that shows a given fragment; it runs once and is not replayed when a
 * new view attaches.
 */
package app.fragment

import androidx.fragment.app.Fragment
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface FragmentView : MvpView {

    fun showFragment(fragment: Fragment)
}
