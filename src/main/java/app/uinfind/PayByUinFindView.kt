package app.uinfind

import android.content.Intent
import androidx.annotation.StringRes
import app.loading.MvpView2
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The screen after a UIN payment that offers to find more debts by the payer's number.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PayByUinFindView : MvpView2 {

    fun showNumberInfo(number: String, @StringRes textTitle: Int, @StringRes textRedirect: Int, @StringRes textButton: Int)

    fun setToolbarTitle(title: Int)

    fun openScreen(intent: Intent)
}
