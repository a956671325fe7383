/*
 * Moxy view contract for organization search; commands run once by default, but progress, button
 * state and the list keep only their latest call for replay.
 */
package app.search

import app.loading.BaseView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface AddOrganizationView : BaseView {

    @AddToEndSingle
    fun showProgress(show: Boolean)

    @AddToEndSingle
    fun setButtonEnabled(enabled: Boolean)

    fun closeScreen()

    fun showKeyboard()

    fun openNextScreen()

    @AddToEndSingle
    fun showOrganizations(items:List<Any>)

    fun setAdjustResize()

    fun showMessage(text:String)

    fun setResultAndFinish()

}
