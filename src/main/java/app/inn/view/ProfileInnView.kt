/*
 * Declares the calls the presenter makes on the Inn screen. By default each command runs once and
 * is not replayed to a re-attached view, while showInn keeps its latest call to refill the form.
 */
package app.inn.view

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.Inn

@StateStrategyType(OneExecutionStateStrategy::class)
interface ProfileInnView : MvpView2 {
    fun goBack()
    fun setFieldsEnabled(
        isNumberEnabled: Boolean,
        isNameEnabled: Boolean,
        isSurnameEnabled: Boolean,
        isPatronymicEnabled: Boolean,
    )

    fun showAbout()
    fun setSaveButtonVisible(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInn(inn: Inn)
    fun showInnDialog(inn: String)
}
