/*
 * Commands a Moxy presenter sends to the info screen.
 */
package app.toolbar.state

import androidx.fragment.app.Fragment
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface InfoView : MvpView {

    /**
     * Only the latest title is kept and replayed when the view attaches again.
     */
    @AddToEndSingle
    fun showTitle(titleRes: Int)

    fun showFragment(fragment: Fragment)

    fun goBack()
}
