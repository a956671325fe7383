/*
 * Renders one car row from a CarWithPolicyStatusesVO. bind first fills the name, plate,
 * notification icon and error marker and sets the row click. Next, updateVisibility shows at most
 * one policy panel, chosen by the GalmelorDocumentType of the status, and bindStatus fills that
 * panel and wires its buttons. Every button forwards the status's action and eventClick to a
 * constructor callback: most go to onActionClick, the pay area goes to onShowPayScreenClick, and
 * the open-policy link goes to onPolicyShowClick.
 */
package app.galmelor.cars

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.browser.GalmelorDocumentType
import app.cars.PolicyStatus
import cards.loadImage
import cards.loadRoundedImage
import com.squareup.picasso.Picasso
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class CarViewHolder(
    parent: ViewGroup,
    private val onItemClick: (id: Int, typeCode: String, status: PolicyStatus) -> Unit,
    private val onActionClick: (action: String, eventName: String) -> Unit,
    private val onShowPayScreenClick: (action: String, eventName: String) -> Unit,
    private val onPolicyShowClick: (action: String, eventName: String) -> Unit
) : LayoutItemBinder<CarWithPolicyStatusesVO>(parent) {

    override val layoutRes: Int = R.layout.item_galmelor_car

    private val nameText: TextView = findView(R.id.tvName)
    private val notificationIcon: ImageView = findView(R.id.ivNotification)
    private val grzText: TextView = findView(R.id.tvGrz)
    private val errorGroup: View = findView(R.id.groupError)

    private val buyPolicyGroup: View = findView(R.id.clPolicyBuy)
    private val buyPolicyTitle: TextView = findView(R.id.tvPolicyBuyTitle)
    private val calculateButton: TextView = findView(R.id.tvCalculate)

    private val prolongationGroup: View = findView(R.id.clPolicyProlongation)
    private val prolongTitle: TextView = findView(R.id.tvProlongTitle)
    private val prolongText: TextView = findView(R.id.tvProlong)

    private val calculationOffersGroup: View = findView(R.id.clPolicyCalculationOffers)
    private val offersTitle: TextView = findView(R.id.tvOffersTitle)
    private val logoImage: ImageView = findView(R.id.ivLogo)
    private val offersIcon: ImageView = findView(R.id.ivOffersIcon)

    private val offerUnpaidGroup: View = findView(R.id.clPolicyOfferUnpaid)
    private val showPayScreenArea: View = findView(R.id.showPayScreenClickArea)
    private val offerUnpaidIcon: ImageView = findView(R.id.ivOfferUnpaidIcon)
    private val offerUnpaidTitle: TextView = findView(R.id.tvOfferUnpaidTitle)
    private val offerUnpaidSubtitle: TextView = findView(R.id.tvOfferUnpaidSubtitle)
    private val payButton: TextView = findView(R.id.tvPay)

    private val offerPaidGroup: View = findView(R.id.clPolicyOfferPaid)
    private val offerPaidTitle: TextView = findView(R.id.tvOfferPaidTitle)
    private val checkPolicyText: TextView = findView(R.id.tvCheckPolicy)

    private val policyReceivedGroup: View = findView(R.id.clPolicyReceived)
    private val policyEndDateTitle: TextView = findView(R.id.tvPolicyEndDateTitle)
    private val openPolicyText: TextView = findView(R.id.tvOpenPolicy)

    /**
     * Picasso instance taken from the app component, used for the offer logo and the unpaid-offer
     * icon.
     */
    private val picasso: Picasso = App.appComponent.picasso

    override fun bind(item: CarWithPolicyStatusesVO) = with(item) {
        // The car's raw status is parsed once here; only INVALID shows the error group, and the
        // same parsed value is later passed to the row click.
        val status = PolicyStatus.fromValue(car.status)
        errorGroup.isVisible = status == PolicyStatus.INVALID

        val carInfo = carInfo

        // Falls back to the string resource when carInfo is null, when name is null or when it is
        // blank; for example, a name of "  " shows the fallback.
        nameText.text = carInfo?.name
            .takeIf { it.isNullOrBlank().not() }
            ?: context.getString(R.string.registration_grz_auto)

        // Shown only when carInfo exists and notifications are explicitly off; a null carInfo
        // gives null == false, which is false, so the icon stays hidden.
        notificationIcon.isVisible = carInfo?.isNotificationsOn == false

        grzText.text = car.vehiclePlate
        itemView.setOnClickListener { onCarItemClick(item, status, it) }

        // Visibility is recomputed before binding so that a reused holder hides the panel left
        // over from its previous item.
        updateVisibility(policyStatus)
        bindStatus(policyStatus)
    }

    /**
     * Each group is compared with the same single docType, so at most one panel is visible; if
     * docType matches none of the six, all panels are hidden.
     */
    private fun updateVisibility(status: PolicyStatusItem?) {
        val docType = GalmelorDocumentType.fromStatus(status?.status)

        buyPolicyGroup.isVisible = docType == GalmelorDocumentType.BUY_POLICY
        prolongationGroup.isVisible = docType == GalmelorDocumentType.PROLONGATION
        calculationOffersGroup.isVisible = docType == GalmelorDocumentType.CALCULATION_OFFERS
        offerUnpaidGroup.isVisible = docType == GalmelorDocumentType.OFFER_UNPAID
        offerPaidGroup.isVisible = docType == GalmelorDocumentType.OFFER_PAID
        policyReceivedGroup.isVisible = docType == GalmelorDocumentType.POLICY_RECEIVED
    }

    private fun bindStatus(status: PolicyStatusItem?) {
        // With no status, no panel text or listener is touched; whatever visibility
        // updateVisibility computed for the null status stands.
        status ?: return
        val docType = GalmelorDocumentType.fromStatus(status.status)

        when (docType) {
            GalmelorDocumentType.BUY_POLICY -> bindBuyPolicy(status)
            GalmelorDocumentType.PROLONGATION -> bindProlongation(status)
            GalmelorDocumentType.CALCULATION_OFFERS -> bindCalculationOffers(status)
            GalmelorDocumentType.OFFER_UNPAID -> bindOfferUnpaid(status)
            GalmelorDocumentType.OFFER_PAID -> bindOfferPaid(status)
            GalmelorDocumentType.POLICY_RECEIVED -> bindPolicyReceived(status)
            else -> return
        }
    }

    /**
     * Each panel binder replaces its listeners on every bind, so a click always reports the status
     * of the item currently shown.
     */
    private fun bindBuyPolicy(status: PolicyStatusItem) {
        buyPolicyTitle.text = status.title
        calculateButton.setOnClickListener { onBuyPolicyClick(status, it) }
    }

    private fun onBuyPolicyClick(status: PolicyStatusItem, view: View) {
        onActionClick(status.action, status.eventClick)
    }

    private fun bindProlongation(status: PolicyStatusItem) {
        prolongTitle.text = status.title
        prolongText.setOnClickListener { onProlongClick(status, it) }
    }

    private fun onProlongClick(status: PolicyStatusItem, view: View) {
        onActionClick(status.action, status.eventClick)
    }

    private fun bindCalculationOffers(status: PolicyStatusItem) {
        offersTitle.text = status.title
        logoImage.setOnClickListener { onOfferLogoClick(status, it) }
        offersIcon.setOnClickListener { onOfferIconClick(status, it) }
        // The logo image is loaded after its click listener is set; loadImage receives the shared
        // Picasso and the status image.
        logoImage.loadImage(picasso, status.image)
    }

    private fun onOfferLogoClick(status: PolicyStatusItem, view: View) {
        onActionClick(status.action, status.eventClick)
    }

    private fun onOfferIconClick(status: PolicyStatusItem, view: View) {
        onActionClick(status.action, status.eventClick)
    }

    /**
     * This panel has two targets: the surrounding area opens the pay screen through
     * onShowPayScreenClick, while the pay button goes through onActionClick.
     */
    private fun bindOfferUnpaid(status: PolicyStatusItem) {
        offerUnpaidTitle.text = status.title
        offerUnpaidSubtitle.text = status.subtitle
        offerUnpaidIcon.loadRoundedImage(picasso, status.image)
        showPayScreenArea.setOnClickListener { onPayAreaClick(status, it) }
        payButton.setOnClickListener { onPayButtonClick(status, it) }
    }

    private fun onPayAreaClick(status: PolicyStatusItem, it: View) {
        onShowPayScreenClick(status.action, status.eventClick)
    }

    private fun onPayButtonClick(status: PolicyStatusItem, it: View) {
        onActionClick(status.action, status.eventClick)
    }

    private fun bindOfferPaid(status: PolicyStatusItem) {
        offerPaidTitle.text = status.title
        checkPolicyText.setOnClickListener { onCheckPolicyClick(status, it) }
    }

    private fun onCheckPolicyClick(status: PolicyStatusItem, it: View) {
        onActionClick(status.action, status.eventClick)
    }

    private fun bindPolicyReceived(status: PolicyStatusItem) {
        policyEndDateTitle.text = status.title
        openPolicyText.setOnClickListener { onPolicyOpenClick(status, it) }
    }

    /**
     * Only this link routes to onPolicyShowClick; the other panel buttons except the pay area use
     * onActionClick.
     */
    private fun onPolicyOpenClick(status: PolicyStatusItem, it: View) {
        onPolicyShowClick(status.action, status.eventClick)
    }

    private fun onCarItemClick(
        item: CarWithPolicyStatusesVO,
        carStatus: PolicyStatus,
        itemView: View
    ) = with(item) {
        // The plate is passed in the callback's typeCode position, with the status parsed in bind.
        onItemClick(car.id, car.vehiclePlate, carStatus)
    }
}
