/*
 * Lists the commands the presenter sends to the Pts screen. Under Moxy's AddToEndSingleStrategy,
 * only the latest call of each method is kept and replayed when the view attaches again. fillForm,
 * close and showToast use OneExecutionStateStrategy instead, so each call runs once and is not
 * replayed.
 */
package pts.view

import androidx.annotation.StringRes
import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.profile.entities.Pts

@StateStrategyType(AddToEndSingleStrategy::class)
interface PtsView: MvpView2 {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun fillForm(pts: Pts)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    fun setTitle(@StringRes titleRes: Int)
    fun setFieldsEnabled(isNumberEnabled: Boolean, isDateOfIssueEnabled: Boolean, isEngineVolumeEnabled: Boolean, isGrossMassEnabled: Boolean, isUnladenMassEnabled: Boolean)
    fun setAcceptVisible(isEnabled: Boolean)
    fun setAcceptText(@StringRes titleRes: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showToast(@StringRes text: Int)
}
