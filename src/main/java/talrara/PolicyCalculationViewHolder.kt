/*
 * Shows one offer row. bind stores the item, sets the price text in rubles and loads the company
 * logo. A click on the card then reports the stored item to the listener.
 */
package talrara

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.textwatch.formatRubles
import app.util.setSafeOnClickListener
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PolicyCalculationViewHolder(parent: ViewGroup) : LayoutItemBinder<OfferViewObject>(parent) {

    /**
     * Assigned in bind and read by the card click, so bind has to run before a click is handled.
     */
    private lateinit var item: OfferViewObject

    override val layoutRes: Int = R.layout.item_policy_calculation

    private val card: View = findView(R.id.cvContent)
    private val insuranceImage: ImageView = findView(R.id.ivInsuranceImage)
    private val price: TextView = findView(R.id.tvPrice)

    init {
        // With a null listener the click does nothing; otherwise the item passed is the one bound
        // most recently.
        card.setSafeOnClickListener(1500L) { listener?.invoke(item, Bundle.EMPTY) }
    }

    override fun bind(item: OfferViewObject) {
        this.item = item
        // getDimension returns a size in pixels, so COMPLEX_UNIT_PX is the unit that keeps it
        // unchanged.
        price.setTextSize(TypedValue.COMPLEX_UNIT_PX, price.resources.getDimension(R.dimen.text_title))
        price.text = item.offer.price.formatRubles(price.context)
        // When companyInfo or its logo is null, null is what gets passed to load.
        App.appComponent.picasso
            .load(item.companyInfo?.logo)
            .into(insuranceImage)
    }
}
