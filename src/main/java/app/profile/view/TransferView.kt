/*
 * Declares the commands a presenter sends to the transfer screen, with Moxy deciding per command
 * whether it is replayed. By default every command uses OneExecutionStateStrategy, so it is
 * applied once and not repeated when a view reattaches. Methods annotated with
 * AddToEndSingleStrategy instead keep only their latest call in the view state and replay it to
 * each newly attached view. Load commands take ids, while show commands carry entities or display
 * values.
 */
package app.profile.view

import app.loading.MvpView2
import app.models.LicensePlate
import policy.status.ui.PolicyState
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.entities.Transport

/**
 * This interface-level strategy applies to every method without its own annotation, such as
 * showConfirmation, showProgress and the load calls.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface TransferView : MvpView2 {

    /**
     * Because this command keeps its latest call, a recreated view that attaches later receives
     * navigateBack again.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun navigateBack()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showStep(step: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPage(pageType: Int)

    /**
     * Each new call replaces the stored one, and a null card is stored and replayed like any other
     * value.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDriverCard(card: Dc?)

    fun showConfirmation(action: String, eventClick: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showResultDialog(visible: Boolean, title: String?, message: String?)

    fun showTransferId(id: Long)

    fun loadDriver(id: Long)

    fun showToast(name: String)
    fun showTransport(response: Transport)
    fun showStatus(tag: String)
    fun showIconMessage(image: Int?, text: Int)
    fun showStatusText(url: String)
    fun loadTransport(transportId: Long)
    fun showVehicleId(id: Long)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSts(sts: Sts?)

    fun loadSts(id: Long)
    fun loadOrganization(id: Long)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOrganization(newOrg: Organization?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPts(pts: Pts?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showResult(selectedType: LicensePlate.PlateType)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setButtonEnabled(isEnabled: Boolean)

    fun showProgress()

    fun hideProgress()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDocument(document: PolicyState?)

    fun loadPts(vehiclePtsId: Long)

    fun showWarning(action: String)

     fun showMessage(deeplink: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
     fun showPolicy(response: Policy?)

     fun loadPolicy(id: Long)

     fun showTransferRequest(stsNumber: String, organizationId: Long?, transportName: String?)
}
