/*
 * Lists the commands the bank-card presenter can send to its screen.
 */
package app.cards

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.loading.MvpView2
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each command runs once and is not replayed when the view reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ProfileBankCardView : MvpView2 {

    fun showMessage(@StringRes resId: Int)

    fun showCard(number: String, @DrawableRes cardSystemDrawableId: Int)

    fun showDeleteConfirmation()

    fun showSendEmailDialog(errorMessage: String)

    fun goBack()
}
