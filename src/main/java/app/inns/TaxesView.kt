/*
 * Declares the commands a presenter sends to the taxes screen through Moxy view state.
 */
package app.inns

import app.loading.MvpView2
import app.models.NumberedDocument
import app.popup.CustomBottomDialogFragment
import cards.DocumentType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.main.popup.v2.item.core.BelleVan
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup

/**
 * Methods without their own annotation run once and are not replayed when a view reattaches.
 */
@OneExecution
interface TaxesView : MvpView2 {

    /**
     * Only the latest call of each of these methods is kept, so a recreated view gets back the
     * last refreshing flag and list.
     */
    @AddToEndSingle
    fun setRefreshing(refreshing: Boolean)

    @AddToEndSingle
    fun showTaxes(taxes: List<NumberedDocument>)

    fun setProgressVisible(visible: Boolean)

    fun clearTaxes()

    fun selectTab(index:Int)

    fun openShowHiddenInns()

    fun openWelcomeTab()

    fun hideProgress()

    fun showTaxInfo(type: DocumentType)

    fun showSortOrder(settingsDialogData: CustomBottomDialogFragment.CustomBottomDialogData)

    fun showMessage(message:String)

    fun showErrorMessage()

    fun hideEmptyState()

    fun showPopups(mainPopup: ScreenPopup?, popups: List<BelleVan>)

    fun showRetryButton()
}
