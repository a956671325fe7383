package registration.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The STS step of registration. Commands run once, except the button text, toolbar title and
 * keyboard, of which the latest is kept for a recreated view.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface AddStsView : MvpView {

    fun register(sts: String?, grz: String?, isOrganization: Boolean, isRotateOrientation: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "setKeyboard")
    fun setKeyboard(layout: Int)

    fun changeBtnAcceptText(value: Int)

    fun focus()

    fun showAboutDialog()

    fun addGrz(text: String)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "setAcceptButtonText")
    fun setAcceptButtonText(text: String)

    fun showRemindDialog()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "setToolbarTitle")
    fun setToolbarTitle(title: String)

    fun startErrorAnimation()

    fun backPressed()
}
