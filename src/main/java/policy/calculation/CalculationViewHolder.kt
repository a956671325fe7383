/*
 * Binds a policy calculation card in one of two styles. With a price, the card gets size_xs
 * elevation, a white tint, the open icon and a title-size ruble amount. Without a price, it is
 * flat and gray, hides the icon and shows the no-price text at subheading size. The click listener
 * is set once in init and reads the item stored by the latest bind.
 */
package policy.calculation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.textwatch.formatRubles
import app.textwatch.setTextSizeFromDimen
import app.util.setBackgroundTintRes
import app.util.setSafeOnClickListener
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class CalculationViewHolder(parent: ViewGroup) : LayoutItemBinder<CalculationViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_policy_calculation

    private val cardView = findView<CardView>(R.id.cvContent)

    private val priceView = findView<TextView>(R.id.tvPrice)
    private val insuranceImageView = findView<ImageView>(R.id.ivInsuranceImage)

    private val openIcon = findView<ImageView>(R.id.ivOpenCalculation)

    private lateinit var item: CalculationViewObject

    init {
        cardView.setSafeOnClickListener(1500L) {
            listener?.invoke(item, Bundle.EMPTY)
        }
    }

    override fun bind(item: CalculationViewObject) {
        // Stored so the click listener set in init reports the item currently shown, not the one
        // present when the holder was created.
        this.item = item

        // The let branch returns the formatted price and the run branch returns the no-price
        // string, so the elvis result becomes the price text. Both branches set elevation, tint,
        // icon visibility and text size, because a recycled card may still carry the other style.
        priceView.text = item.calculation?.price?.toDouble()?.let { price ->
            cardView.cardElevation = resources.getDimensionPixelSize(R.dimen.size_xs).toFloat()
            cardView.setBackgroundTintRes(R.color.base_white)

            openIcon.visibility = View.VISIBLE

            priceView.setTextSizeFromDimen(R.dimen.text_title)
            price.formatRubles(context)
        } ?: run {
            cardView.cardElevation = 0f
            cardView.setBackgroundTintRes(R.color.base_white_gray)

            openIcon.visibility = View.GONE

            priceView.setTextSizeFromDimen(R.dimen.text_subheading)
            context.getText(R.string.policy_offer_no_price)
        }

        // companyInfo is nullable, so the logo path handed to Picasso may be null.
        App.appComponentHolder.picasso.load(item.companyInfo?.logo).into(insuranceImageView)
    }
}
