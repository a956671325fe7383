/*
 * Moxy view contract for the fines pager. The interface-level OneExecution makes navigation,
 * popups and tooltips run once, without being replayed. The AddToEndSingle commands keep only
 * their latest call and replay it when a view reattaches.
 */
package app.ui.main

import app.loading.MvpView2
import app.popup.CustomBottomDialogFragment
import cards.DocumentType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface FinesPagerView : MvpView2 {

    @AddToEndSingle
    fun setFabOrganizationVisibility(visible: Boolean)

    @AddToEndSingle
    fun setData(items: List<FineTabItem>, animatePages: Boolean)

    @AddToEndSingle
    fun invalidateViews(count: Int)

    fun selectTab(documentId: Long)

    /**
     * This DocumentType is cards.DocumentType from the imports, not FineTabItem.DocumentType.
     */
    fun openAdding(type: DocumentType, from: Int)

    fun showCustomPopup(popupData: CustomBottomDialogFragment.CustomBottomDialogData)

    fun openAddingDl(from: Int)

    fun showTooltip(anchor: FinesPagerTooltip)

    fun openAddingSts()

    fun openAddingInn()

    fun openAddingOrganization()

    fun openQrScanActivity()

    fun openNotificationSettings()

    fun openCollectEmailDialog()

    fun scrollInnerFragment()

    fun collapseMenu()
}
