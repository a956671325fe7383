package showhidden

import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.common.network.response.HiddenInnsContent

// показать все поля с подставленными значениями, показать ошибку ввода ИНН, скрыть клавиатуру, показать ошибку, показать диалог, сообщение, открыть таксы
@OneExecution
interface ShowHiddenInnsView : MvpView {

    /**
     * Runs once and is not replayed on view recreation, unlike the error and keyboard commands
     * below.
     */
    fun showContent(content: HiddenInnsContent)

    /**
     * Only the latest INN error or clear command is kept and reapplied when the view is recreated.
     */
    @AddToEndSingle
    fun showInnError(@StringRes errorMsgRes: Int)

    @AddToEndSingle
    fun clearInnError()

    @AddToEndSingle
    fun hideKeyboard()

    fun showProgress()

    fun showMessage(message: String)

    fun showInfoDialog()

    fun openTaxesPager()

}
