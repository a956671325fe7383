/*
 * Lists the commands the Dc presenter sends to its form screen.
 */
package app.profile

import androidx.annotation.StringRes
import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.profile.entities.Dc

/**
 * By default a reattached view gets only the latest call of each setter.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ProfileDcView : MvpView2 {

    /**
     * Filling the fields runs once, so stale data is not written over the user's edits when the
     * view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun fillCardFields(card: Dc)

    fun setFieldsEnabled(
        enabledNumber: Boolean,
        enabledIssueDate: Boolean
    )

    fun setTitle(@StringRes titleRes: Int)

    fun setAcceptButtonText(@StringRes textRes: Int)

    fun setAcceptButtonVisible(isVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(@StringRes resId: Int)

    /**
     * Navigating back runs once and is not repeated when a new view attaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()
}
