package app.screen.state

import androidx.recyclerview.widget.DiffUtil
import cards.DocumentType
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup
import spotlight.SpotlightDeeplink

/**
 * By default, commands run once and are not replayed when the view reattaches.
 */
@OneExecution
interface PopupView : MvpView {

    fun setRefreshing(isRefreshing: Boolean)

    fun clearScreen()

    fun showContent()

    fun showMessage(message: String)

    fun showStrings(strings: List<String>)

    fun hideProgress()

    fun setVisible2(visible: Boolean)

    fun showList(items: List<Any>)

    fun showScreenPopup(item: ScreenPopup?)

    fun showOptions(selectedType: String, types: List<String>)

    fun showDialog(title: String, message: String)

    /**
     * Overrides the default: only the latest call is kept and replayed on reattach, replacing
     * earlier calls to this method.
     */
    @AddToEndSingle
    fun showPopupItems(items: List<Any>, type: DiffUtil.DiffResult?)

    fun showDlItems(items: Set<SpotlightDeeplink>)

    fun showTitle(title: String)

    @AddToEndSingle
    fun setButtonEnabled(value: Boolean)

    fun showItemsAt(position: Int, items: Set<SpotlightDeeplink>)

    fun showDialogModel(documentType: DocumentType)

    fun showEmptyState()
    fun showRetry()
    fun showPopupMessage(code: Int, message: String, isAuthorized: Boolean)

}
