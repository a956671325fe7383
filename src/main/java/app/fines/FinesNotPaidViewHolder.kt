/*
 * Binds one unpaid fine row: date, amount, description, car model, a map thumbnail, a photo and an
 * optional discount end date. The status decides the amount color, whether the discount badge
 * shows and whether the end date shows. Requests for the photo and map go through the app-wide
 * Picasso instance. They are cancelled or reset before each bind so that a recycled row never
 * shows the previous fine's images. A click passes the item and a bundle holding the fine id to
 * the listener.
 */
package app.fines

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.util.CircleTransform
import app.util.DateUtils
import app.util.formatAmount
import app.util.getFontCompat
import com.squareup.picasso.Callback
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class FinesNotPaidViewHolder(parent: ViewGroup) : LayoutItemBinder<NotPaidFineViewObject>(parent) {

    override val layoutRes = R.layout.item_fines_not_paid
    private val amount = findView<TextView>(R.id.tvAmount)
    private val date = findView<TextView>(R.id.tvDate)
    private val discountBadge = findView<TextView>(R.id.tvDiscountBadge)
    private val shortDescription = findView<TextView>(R.id.tvShortDescription)
    private val model = findView<TextView>(R.id.tvModel)
    private val map = findView<ImageView>(R.id.ivMap)
    private val indicator = findView<ImageView>(R.id.ivIndicator)
    private val photo = findView<ImageView>(R.id.ivPhoto)
    private val discountEndDate = findView<TextView>(R.id.tvDiscountEndDate)
    private val discountEndDateView = findView<View>(R.id.viewDiscountEndDate)

    private val picasso = App.componentHolder.picasso

    override fun bind(item: NotPaidFineViewObject) {
        date.text = item.date
        amount.text = item.amount.formatAmount(context)
        shortDescription.text = item.shortDescription
        model.text = item.model
        // Hides the model line for a null or empty model, so no blank gap is left.
        model.isVisible = !item.model.isNullOrEmpty()

        val color = when (item.type) {
            NotPaidFineViewObject.Status.NOTHING -> R.color.base_secondary_gray
            NotPaidFineViewObject.Status.DISCOUNT -> R.color.base_green
            NotPaidFineViewObject.Status.OVERDUE -> R.color.base_red
        }

        if (item.isNewFine) {
            indicator.isVisible = true
            shortDescription.typeface = context.getFontCompat(R.font.roboto_medium)
        } else {
            // Old fines make the indicator invisible rather than gone, so the row keeps its
            // layout, and the description switches from medium to regular weight.
            indicator.isInvisible = true
            shortDescription.typeface = context.getFontCompat(R.font.roboto_regular)
        }

        // The amount is black for NOTHING and uses the status color otherwise, for example green
        // for DISCOUNT and red for OVERDUE.
        amount.setTextColor(
            ContextCompat.getColor(
                context,
                if (item.type == NotPaidFineViewObject.Status.NOTHING) R.color.base_black else color
            )
        )

        discountBadge.isVisible = item.type == NotPaidFineViewObject.Status.DISCOUNT

        if (!item.mapUrl.isNullOrEmpty()) {
            picasso.load(item.mapUrl)
                .fit()
                .placeholder(R.drawable.fine_details_pic_location_stub)
                .error(R.drawable.fine_details_pic_location_stub)
                .noFade()
                .into(map)
        } else {
            // Cancels any pending map load so that a late result cannot replace the stub shown for
            // a fine with no map URL.
            picasso.cancelRequest(map)
            map.setImageResource(R.drawable.fine_details_pic_location_stub)
        }

        // Clears the photo before loading, so that neither a late request nor the last fine's
        // image stays on this reused row.
        picasso.cancelRequest(photo)
        resetPhoto()
        val border = context.resources.getDimensionPixelSize(R.dimen.fines_item_photo_border)
        if (item.photoUrl.isNullOrEmpty().not()) {
            // Padding is zeroed because the document-icon branch adds padding to this same reused
            // view.
            photo.setPadding(0, 0, 0, 0)
            picasso
                .load(item.photoUrl)
                .transform(CircleTransform(border))
                .fit()
                .noFade()
                .into(photo, object : Callback {
                    override fun onSuccess() {
                        // The oval background appears only after a photo loads; on error the view
                        // goes back to transparent.
                        photo.setBackgroundResource(R.drawable.bg_app_oval)
                    }

                    override fun onError(e: Exception) {
                        resetPhoto()
                    }

                })
        } else if (item.hasCoordinates) {
            val paddings = context.resources.getDimensionPixelSize(R.dimen.size_xs)
            photo.setPadding(paddings, paddings, paddings, paddings)
            photo.setImageResource(R.drawable.document)
        }

        itemView.setOnClickListener {
            onItemClicked(item, it)
        }

        bindDiscount(item)
    }

    private fun onItemClicked(item: NotPaidFineViewObject, view: View) {
        listener?.invoke(item, bundleOf("fine_id" to item.id))
    }

    private fun showDiscountEndDate(text: String) {
        discountEndDate.text = text
        discountEndDateView.isVisible = true
        discountEndDate.isVisible = true
    }

    private fun bindDiscount(item: NotPaidFineViewObject) {
        // The end date shows only for DISCOUNT fines with a discountUntil value, formatted as "dd
        // MMM" into the header string; every other case hides both views.
        if (item.type == NotPaidFineViewObject.Status.DISCOUNT)
            item.discountUntil?.let {
                val date = context.getString(
                    R.string.fine_details_header_discount_date,
                    DateUtils.formatMillis(it, "dd MMM")
                )
                showDiscountEndDate(date)
            } ?: run {
                hideDiscountEndDate()
            }
        else hideDiscountEndDate()
    }

    private fun hideDiscountEndDate() {
        discountEndDateView.isVisible = false
        discountEndDate.isVisible = false
    }

    private fun resetPhoto() {
        photo.setImageResource(android.R.color.transparent)
        photo.setBackgroundResource(android.R.color.transparent)
    }

}
