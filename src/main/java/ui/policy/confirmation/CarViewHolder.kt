/*
 * Binds a CarInfo into the car card of the policy confirmation list. bind writes the description,
 * year and power as given. It then fills two shared caption/value rows whose captions change per
 * item. The first shows the STS, PTS or EPTS number and date chosen by docType. The second shows
 * either the VIN or the body number chosen by isNoVin. Captions are rewritten on each bind, so a
 * recycled holder shows labels for the current car rather than the previous one.
 */
package ui.policy.confirmation

import android.view.ViewGroup
import android.widget.TextView
import app.cars.PolicyKind
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class CarViewHolder(parent: ViewGroup) : LayoutItemBinder<CarInfo>(parent) {
    override val layoutRes: Int = R.layout.item_policy_confirmation_car

    private val carInfoText = findView(R.id.tvCarInfo) as TextView
    private val carYearText = findView(R.id.tvCarYearValue) as TextView
    private val carPowerText = findView(R.id.tvCarPowerValue) as TextView
    /**
     * These captions and values are shared across document kinds, so their text is set in code per
     * item instead of being fixed in the layout.
     */
    private val vinBodyNumberTitle = findView(R.id.tvVinBodyNumberTitle) as TextView
    private val vinBodyNumberText = findView(R.id.tvVinBodyNumberValue) as TextView
    private val stsPtsEptsTitle = findView(R.id.tvStsPtsEptsTitle) as TextView
    private val stsPtsEptsText = findView(R.id.tvStsPtsEptsValue) as TextView
    private val stsPtsEptsDateTitle = findView(R.id.tvStsPtsEptsDateTitle) as TextView
    private val stsPtsEptsDateText = findView(R.id.tvStsPtsEptsDateValue) as TextView

    override fun bind(item: CarInfo) {
        carInfoText.text = item.carInfo
        carYearText.text = item.carYear
        carPowerText.text = item.carPower

        bindDocumentFields(item)
        bindBodyNumberOrVin(item)
    }

    private fun bindDocumentFields(item: CarInfo) {
        // Only the fields of the chosen kind are read. For example, docType PTS puts pts under the
        // PTS caption and ptsDate under the PTS date caption, while sts, epts and their dates are
        // ignored.
        when (item.docType){
            PolicyKind.PTS -> {
                stsPtsEptsTitle.text = context.getString(R.string.policy_offer_pts)
                stsPtsEptsText.text = item.pts
                stsPtsEptsDateTitle.text = context.getString(R.string.policy_offer_pts_date)
                stsPtsEptsDateText.text = item.ptsDate
            }
            PolicyKind.EPTS -> {
                stsPtsEptsTitle.text = context.getString(R.string.policy_offer_epts)
                stsPtsEptsText.text = item.epts
                stsPtsEptsDateTitle.text = context.getString(R.string.policy_offer_epts_date)
                stsPtsEptsDateText.text = item.eptsDate
            }
            PolicyKind.STS -> {
                stsPtsEptsTitle.text = context.getString(R.string.policy_offer_sts)
                stsPtsEptsText.text = item.sts
                stsPtsEptsDateTitle.text = context.getString(R.string.policy_offer_sts_date)
                stsPtsEptsDateText.text = item.stsDate
            }
        }
    }

    private fun bindBodyNumberOrVin(item: CarInfo) {
        // With isNoVin true the row is captioned as body number and shows bodyNumber; otherwise it
        // is captioned as VIN and shows vin.
        if (item.isNoVin) {
            vinBodyNumberTitle.text = context.getString(R.string.policy_offer_body_number)
            vinBodyNumberText.text = item.bodyNumber
        } else {
            vinBodyNumberTitle.text = context.getString(R.string.policy_offer_vin)
            vinBodyNumberText.text = item.vin
        }
    }
}
