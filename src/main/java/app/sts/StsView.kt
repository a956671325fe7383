/*
 * Defines the Moxy view contract for the Sts screen. Commands run once by default and are not
 * replayed. Title, message, progress and save-button state use AddToEndSingleStrategy, so only the
 * latest call of each is kept and restored when the view reattaches.
 */
package app.sts

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.RenroTo
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel

@StateStrategyType(OneExecutionStateStrategy::class)
interface StsView : MvpView2 {

    fun showBrands()
    /**
     * Each flag marks one field as invalid: number, issue date and VIN.
     */
    fun setControlsState(numberError: Boolean, issueDateError: Boolean, vinError: Boolean)
    /**
     * renroTo is nullable, so the Sts details can be shown without it.
     */
    fun showStsInfo(sts: Sts, renroTo: RenroTo?)

    fun showTextError(address: String?)
    fun setCarBrandAndModel(carBrand: CarBrand, carModel: CarModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTitleRes(title: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMessageRes(message: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setProgressVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSaveButtonEnabled(enabled: Boolean)

    fun showEmptyState()
    fun openChooseModel()
    fun exit()
    fun showMessage(message: String)
}
