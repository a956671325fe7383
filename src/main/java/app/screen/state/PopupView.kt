/*
 * Moxy view contract for a screen showing lists, popups, car numbers, dialogs, messages and
 * loading state. The interface-level OneExecution strategy covers every command that has no
 * annotation of its own, so those are delivered once and not replayed to a reattached view. The
 * two AddToEndSingle commands keep only their latest call in the view state and replay it.
 */
package app.screen.state

import androidx.recyclerview.widget.DiffUtil
import cards.DocumentType
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup
import spotlight.SpotlightDeeplink

@OneExecution
interface PopupView : MvpView {

    fun setRefreshing(isRefreshing: Boolean)

    fun clearScreen()

    fun showContent()

    fun showMessage(deeplink: String)

    fun showStrings(carNumbers: List<String>)

    fun hideProgress()

    fun setVisible2(isLoading: Boolean)

    fun showList(items: List<Any>)

    fun showScreenPopup(item: ScreenPopup?)

    fun showOptions(selectedCarNumber: String, carNumbers: List<String>)

    fun showDialog(carNumber: String, policyNumber: String)

    @AddToEndSingle
    fun showPopupItems(items: List<Any>, diffResult: DiffUtil.DiffResult?)

    fun showDlItems(items: Set<SpotlightDeeplink>)

    fun showTitle(url: String)

    @AddToEndSingle
    fun setButtonEnabled(enabled: Boolean)

    fun showItemsAt(position: Int, items: Set<SpotlightDeeplink>)

    fun showDialogModel(documentType: DocumentType)

    fun showEmptyState()
    fun showRetry()
    fun showPopupMessage(iconRes: Int, message: String, banWidgets: Boolean)

}
