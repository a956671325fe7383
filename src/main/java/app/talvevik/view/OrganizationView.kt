/*
 * Moxy view contract for the organization screen: commands run once by default, while the item
 * list and the button visibility keep their latest value for replay on reattach.
 */
package app.talvevik.view

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface OrganizationView : MvpView2 {

    @AddToEndSingle
    fun showItems(items: List<Any>)

    fun goBack()

    fun openProfileDocument(id: Long)

    fun openAddingScreen(profileId: Long)

    @AddToEndSingle
    fun setCheckFinesVisible(visible: Boolean)

    fun showSupportDialog()

    fun showConfirmDialog(name: String)

    fun openMainScreen()
}
