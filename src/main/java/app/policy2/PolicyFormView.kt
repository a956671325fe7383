/*
 * Lists the commands a presenter sends to the policy form screen: loading, form data, offers,
 * offer status, policy download, and opening the data check or payment. By default only the latest
 * call of each command is kept and replayed.
 */
package app.policy2

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import talrara.OfferViewObject
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse

@AddToEndSingle
interface PolicyFormView : MvpView {
    @OneExecution fun showLoading()
    fun hideLoading()

    fun showPolicyFormInfo(form: PolicyFormResponse)
    fun showError()

    fun showOffers(viewObjects: List<OfferViewObject>)
    fun showDownloadPolicy(value: Boolean)
    fun showDownloadPolicyProgress(visible: Boolean)
    fun showSelectedOffer(viewObject: OfferViewObject)

    /**
     * These two showError overloads run once, while the no-argument showError is replayed.
     */
    @OneExecution fun showError(details: Bundle)
    @OneExecution fun showError(iconRes: Int, title: String)

    fun showInitOffer(price: String, imageUrl: String?)
    fun showPolicyOfferStatus(offerStatusWrapper: PolicyOfferStatusWrapper)

    @OneExecution fun openCheckDataScreen(vehiclePlate: String)
    @OneExecution
    fun openPaymentUrl(url: String)
}
