package app.ui.main

import app.loading.MvpView2
import app.popup.DialogData
import cards.DocumentType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Commands run once and are not replayed. The three AddToEndSingle commands keep only their last
 * call and replay it to a reattached view.
 */
@OneExecution
interface FinesPagerView : MvpView2 {

    @AddToEndSingle
    fun setAddButtonVisible(visible: Boolean)

    @AddToEndSingle
    fun showTabs(items: List<FineTabItem>, needToVisibleBadge: Boolean)

    @AddToEndSingle
    fun showTabPosition(position: Int)

    /**
     * Runs once, so a tab selection is not repeated after recreation.
     */
    fun selectTabById(id: Long)

    fun showFine(type: DocumentType, sumTotal: Int)

    fun showSortType(sortData: DialogData.CustomBottomDialogData)

    fun showCount(count: Int)

    fun openScanner(tooltip: FinesPagerTooltip)

    fun showFinesList()

    fun showNoFines()

    fun showTabsLoading()

    fun hideProgress()

    fun showTabsContent()

    fun showEmptyState()

    fun showRefreshing()

    fun hideRefreshing()
}
