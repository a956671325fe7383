package app.about

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Every command runs once and is not replayed to a re-attached view, except the two marked
 * AddToEndSingle.
 */
@OneExecution
interface TalraRaView : MvpView {
    fun setVisible(value: Boolean)

    fun showTitle(resId: Int)

    fun clearFields()

    fun setButtonEnabled(value: Boolean)

    fun setSubmitEnabled(value: Boolean)

    fun setBackVisible(value: Boolean)

    fun setProgressVisible(value: Boolean)

    fun showAlert()

    fun hideContent()

    /**
     * Kept for replay so a recreated view shows content again; only the latest call is kept.
     */
    @AddToEndSingle
    fun showContent()

    fun showEmpty()

    fun showRetry()

    fun hideRetry()

    /**
     * Replayed after recreation, so the dialog and its finish flag survive a view restart.
     */
    @AddToEndSingle
    fun showDialog(message: String, finish: Boolean)

    fun closeScreen()

    fun hideKeyboard()

    fun showErrorRes(resId: Int)

    fun showStringRes(id: Int)

    fun setRefreshing(value: Boolean)

    fun setCheckboxChecked(value: Boolean)

    fun setHintVisible(value: Boolean)

    fun showSuccess()

    fun openNextScreen()
}
