package organizationbycar

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The organisation found by the car's STS: its header and the add button stay for a recreated
 * view; the result is delivered once.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface GetOrganizationByCarView : MvpView2 {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHeader(title: String, subtitle: String, imageUrl: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun enableAddButton()

    fun onOrganizationAdded(
        carId: Long,
        isOpenNotificationSettings: Boolean,
        isAddOrganization: Boolean,
        stsNumber: String
    )
}
