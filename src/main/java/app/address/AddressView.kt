/*
 * Declares the Moxy view contract for address screens. By default each command runs once and is
 * not replayed when the view reattaches. Only showAddresses uses AddToEndSingleStrategy, so the
 * last list shown is kept and applied again.
 */
package app.address

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ui.address.AddressViewObject

@StateStrategyType(OneExecutionStateStrategy::class)
interface AddressView : MvpView {
    /**
     * Показать список найденных адресов
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAddresses(addresses: List<AddressViewObject>)

    fun showAddress(addressArgument: AddressArgument, requestCode: String)

    /**
     * Показать состояние загрузки
     */
    fun showLoading()

    /**
     * Показать ошибку
     */
    fun showError(text: String)

    /**
     * Восстановить состояние
     */
    fun restoreState(payload: Bundle)
}
