/*
 * Fills one vehicle row: its name, its icon, an optional error, a subtitle in either the plate
 * text or the sts text, and one of six policy-status blocks. bind fills the common part first.
 * Then applyVisibility and bindPolicyStatus each map the status through
 * GalmelorDocumentType.fromStatus, so the block that is shown is also the block that gets filled.
 * A tap on the row goes to the inherited listener. A tap inside a block goes to one of three
 * constructor callbacks, and each receives the status item's action and eventClick strings.
 */
package policy.status.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.browser.GalmelorDocumentType
import cards.loadImage
import cards.loadRoundedImage
import com.squareup.picasso.Picasso
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * Each callback receives (action, eventClick). onShowPayScreenClick is used only by the unpaid
 * block's pay-screen area and onPolicyShowClick only by the received block. onActionClick is used
 * by every other block button, including the unpaid block's pay text.
 */
class PolicyStatusViewHolder(parent: ViewGroup,
                             private val onActionClick: (String, String) -> Unit,
                             private val onShowPayScreenClick: (String, String) -> Unit,
                             private val onPolicyShowClick: (String, String) -> Unit) : LayoutItemBinder<TransportViewObject>(parent) {

    override val layoutRes = R.layout.item_profile_transport

    private val nameText = findView<TextView>(R.id.tvName)
    private val iconImage = findView<ImageView>(R.id.ivIcon)
    private val plateText = findView<TextView>(R.id.tvGrz)
    private val stsText = findView<TextView>(R.id.tvSts)
    private val errorText = findView<TextView>(R.id.tvError)
    private val errorGroup = findView<View>(R.id.groupError)

    private val buyPolicyGroup = findView<View>(R.id.clPolicyBuy)
    private val buyPolicyTitle = findView<TextView>(R.id.tvPolicyBuyTitle)
    private val calculateText = findView<TextView>(R.id.tvCalculate)

    private val prolongationGroup = findView<View>(R.id.clPolicyProlongation)
    private val prolongTitle = findView<TextView>(R.id.tvProlongTitle)
    private val prolongText = findView<TextView>(R.id.tvProlong)

    private val offersGroup = findView<View>(R.id.clPolicyCalculationOffers)
    private val offersTitle = findView<TextView>(R.id.tvOffersTitle)
    private val logoImage = findView<ImageView>(R.id.ivLogo)
    private val offersIcon = findView<ImageView>(R.id.ivOffersIcon)

    private val unpaidGroup = findView<View>(R.id.clPolicyOfferUnpaid)
    private val showPayScreenArea = findView<View>(R.id.showPayScreenClickArea)
    private val unpaidIcon = findView<ImageView>(R.id.ivOfferUnpaidIcon)
    private val unpaidTitle = findView<TextView>(R.id.tvOfferUnpaidTitle)
    private val unpaidSubtitle = findView<TextView>(R.id.tvOfferUnpaidSubtitle)
    private val payText = findView<TextView>(R.id.tvPay)

    private val paidGroup = findView<View>(R.id.clPolicyOfferPaid)
    private val paidTitle = findView<TextView>(R.id.tvOfferPaidTitle)
    private val checkPolicyText = findView<TextView>(R.id.tvCheckPolicy)

    private val receivedGroup = findView<View>(R.id.clPolicyReceived)
    private val endDateTitle = findView<TextView>(R.id.tvPolicyEndDateTitle)
    private val openPolicyText = findView<TextView>(R.id.tvOpenPolicy)

    /**
     * Taken once per holder from the app object and used for every image load in the offers and
     * unpaid blocks.
     */
    private val imageLoader: Picasso = App.get().picasso()

    override fun bind(item: TransportViewObject) {

        iconImage.setImageResource(item.icon)

        nameText.setText(item.title)

        val message = item.errorMessage

        // Both branches set visibility because holders are recycled. Without the GONE branch, a
        // previous row's error would stay on screen for a row that has none.
        if (message != null) {
            errorGroup.visibility = View.VISIBLE
            errorText.text = message
        } else {
            errorGroup.visibility = View.GONE
        }

        // Exactly one of the two subtitle views is visible. For example, with hasGrz true,
        // plateText is shown and gets the subtitle, while stsText is gone and its text is left as
        // it was.
        plateText.visibility = if (item.hasGrz) View.VISIBLE else View.GONE
        stsText.visibility = if (item.hasGrz) View.GONE else View.VISIBLE

        if (item.hasGrz) {
            plateText.text = item.subtitle
        } else {
            stsText.text = item.subtitle
        }

        // Set again on every bind so a recycled row reports the item it now shows. A row tap
        // carries no extra data, hence Bundle.EMPTY.
        itemView.setOnClickListener {
            listener?.invoke(item, Bundle.EMPTY)
        }

        // Visibility is set before content. A null policyState still goes through applyVisibility,
        // where fromStatus receives a null status.
        applyVisibility(item.policyStatus)
        bindPolicyStatus(item.policyStatus)
    }

    // Only the block matching the current policy status stays visible.
    private fun applyVisibility(policyState: PolicyState?) {
        // The safe calls let a missing state or item pass null to fromStatus. Each group is
        // compared with a different type, so at most one of the six can be visible.
        val type = GalmelorDocumentType.fromStatus(policyState?.item?.status)
        buyPolicyGroup.visibility = if (type == GalmelorDocumentType.BUY_POLICY) View.VISIBLE else View.GONE
        prolongationGroup.visibility = if (type == GalmelorDocumentType.PROLONGATION) View.VISIBLE else View.GONE
        offersGroup.visibility = if (type == GalmelorDocumentType.CALCULATION_OFFERS) View.VISIBLE else View.GONE
        unpaidGroup.visibility = if (type == GalmelorDocumentType.OFFER_UNPAID) View.VISIBLE else View.GONE
        paidGroup.visibility = if (type == GalmelorDocumentType.OFFER_PAID) View.VISIBLE else View.GONE
        receivedGroup.visibility = if (type == GalmelorDocumentType.POLICY_RECEIVED) View.VISIBLE else View.GONE
    }

    private fun bindPolicyStatus(policyState: PolicyState?) {
        // With no state there is nothing to fill, and applyVisibility has already set every group.
        if (policyState == null) return
        when (GalmelorDocumentType.fromStatus(policyState.item.status)) {
            GalmelorDocumentType.BUY_POLICY -> bindBuyPolicy(policyState)
            GalmelorDocumentType.PROLONGATION -> bindProlongation(policyState)
            GalmelorDocumentType.CALCULATION_OFFERS -> bindCalculationOffers(policyState)
            GalmelorDocumentType.OFFER_UNPAID -> bindOfferUnpaid(policyState)
            GalmelorDocumentType.OFFER_PAID -> bindOfferPaid(policyState)
            GalmelorDocumentType.POLICY_RECEIVED -> bindPolicyReceived(policyState)
            else -> {
            }
        }
    }

    private fun bindBuyPolicy(policyState: PolicyState) {
        buyPolicyTitle.text = policyState.item.title
        // Listeners are replaced on each bind, so the lambda captures this row's policyState and
        // not one from an earlier row.
        calculateText.setOnClickListener {
            this.onActionClick.invoke(policyState.item.action, policyState.item.eventClick)
        }
    }

    private fun bindProlongation(policyState: PolicyState) {
        prolongTitle.text = policyState.item.title
        prolongText.setOnClickListener {
            this.onActionClick.invoke(policyState.item.action, policyState.item.eventClick)
        }
    }

    private fun bindCalculationOffers(policyState: PolicyState) {
        offersTitle.text = policyState.item.title
        // The logo and the icon are two tap targets that fire the same action with the same
        // arguments.
        logoImage.setOnClickListener {
            this.onActionClick.invoke(policyState.item.action, policyState.item.eventClick)
        }
        offersIcon.setOnClickListener {
            this.onActionClick.invoke(policyState.item.action, policyState.item.eventClick)
        }
        // The logo gets the status image through loadImage, while the unpaid block's icon uses
        // loadRoundedImage instead.
        logoImage.loadImage(imageLoader, policyState.item.image)
    }

    private fun bindOfferUnpaid(policyState: PolicyState) {
        unpaidTitle.text = policyState.item.title
        // The unpaid block is the only one that shows the item's subtitle.
        unpaidSubtitle.text = policyState.item.subtitle
        unpaidIcon.loadRoundedImage(imageLoader, policyState.item.image)

        // Two targets here pass the same arguments to different callbacks: the area opens the pay
        // screen through onShowPayScreenClick, and payText below goes to the general
        // onActionClick.
        showPayScreenArea.setOnClickListener {
            this.onShowPayScreenClick.invoke(policyState.item.action, policyState.item.eventClick)
        }

        payText.setOnClickListener {
            this.onActionClick.invoke(policyState.item.action, policyState.item.eventClick)
        }
    }

    private fun bindOfferPaid(policyState: PolicyState) {
        paidTitle.text = policyState.item.title
        checkPolicyText.setOnClickListener {
            this.onActionClick.invoke(policyState.item.action, policyState.item.eventClick)
        }
    }

    private fun bindPolicyReceived(policyState: PolicyState) {
        endDateTitle.text = policyState.item.title
        openPolicyText.setOnClickListener {
            // The received block is the only one routed to onPolicyShowClick instead of
            // onActionClick.
            onPolicyShowClick.invoke(policyState.item.action, policyState.item.eventClick)
        }
    }
}
