/*
 * Binds an AdditionalAccrualFineViewObject into the additional-accrual row: date, original and
 * payable amounts, description, model, newness styling, a map image and a photo slot. Images load
 * through the app-wide Picasso instance taken from App.appComponent. Before choosing what goes in
 * the photo slot, bind cancels any pending request and clears the slot, so a reused row does not
 * carry over the previous item's picture. A tap passes the item and its id under "fine_id" to the
 * listener.
 */
package app.fines

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.util.CircleTransform
import app.util.formatAmount
import app.util.getFontCompat
import com.squareup.picasso.Callback
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class AdditionalAccrualViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<AdditionalAccrualFineViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_fines_additional_accrual

    private val ivIndicator: ImageView = findView(R.id.ivIndicator)
    private val ivMap: ImageView = findView(R.id.ivMap)
    private val ivPhoto: ImageView = findView(R.id.ivPhoto)
    private val tvDate: TextView = findView(R.id.tvDate)
    private val tvPaidAmount: TextView = findView(R.id.tvPaidAmount)
    private val tvAccrualAmount: TextView = findView(R.id.tvAdditionalAccrualAmount)
    private val tvAccrual: TextView = findView(R.id.tvAdditionalAccrual)
    private val tvShortDescription: TextView = findView(R.id.tvShortDescription)
    private val tvModel: TextView = findView(R.id.tvModel)

    private val imageLoader = App.appComponent.picasso

    override fun bind(item: AdditionalAccrualFineViewObject) {
        tvDate.text = item.date
        // The paid field shows originalAmount and the accrual field shows amount, which create
        // fills from payableAmount.
        tvPaidAmount.text = item.originalAmount.formatAmount(context)
        tvAccrualAmount.text = item.amount.formatAmount(context)
        tvAccrual.setText(R.string.fines_accrual)
        tvShortDescription.text = item.shortDescription
        tvModel.text = item.model
        // A null or empty model hides the view with GONE, so the row closes up instead of leaving
        // a blank line.
        tvModel.isVisible = !item.model.isNullOrEmpty()

        // When not new, the indicator is INVISIBLE rather than GONE, so it keeps its space and the
        // text does not shift between rows.
        if (item.isNewFine) {
            ivIndicator.visibility = View.VISIBLE
            tvShortDescription.typeface = context.getFontCompat(R.font.roboto_medium)
        } else {
            ivIndicator.visibility = View.INVISIBLE
            tvShortDescription.typeface = context.getFontCompat(R.font.roboto_regular)
        }

        if (!item.mapUrl.isNullOrEmpty()) {
            imageLoader.load(item.mapUrl)
                .fit()
                .placeholder(R.drawable.bg_fines_map_placeholder)
                .error(R.drawable.bg_fines_map_placeholder)
                .centerCrop()
                .into(ivMap)
        } else {
            // Cancelling first stops an earlier request for this reused view from arriving later
            // and covering the placeholder.
            imageLoader.cancelRequest(ivMap)
            ivMap.setImageResource(R.drawable.bg_fines_map_placeholder)
        }

        // The image and oval background from the last bind would otherwise stay when the item has
        // neither a photo nor coordinates.
        imageLoader.cancelRequest(ivPhoto)
        resetPhoto()

        val borderWidth = context.resources.getDimensionPixelSize(R.dimen.fines_item_photo_border)
        // A photo URL takes priority over coordinates. With both, only the photo loads. With
        // neither, the slot stays transparent.
        when {
            !item.photoUrl.isNullOrEmpty() -> {
                ivPhoto.setPadding(0, 0, 0, 0)
                imageLoader.load(item.photoUrl)
                    .transform(CircleTransform(borderWidth))
                    .fit()
                    .centerCrop()
                    .into(ivPhoto, object : Callback {
                        // The oval background is set only once the circular bitmap arrives, so a
                        // pending or failed load shows no ring.
                        override fun onSuccess() {
                            ivPhoto.setBackgroundResource(R.drawable.bg_app_oval)
                        }

                        // On failure the slot goes back to transparent. The location icon is not
                        // shown, even if coordinates exist.
                        override fun onError(e: Exception?) {
                            resetPhoto()
                        }
                    })
            }
            // Padding insets the location icon within the slot. The photo branch sets the padding
            // back to zero.
            item.hasCoordinates -> {
                val padding = context.resources.getDimensionPixelSize(R.dimen.size_xs)
                ivPhoto.setPadding(padding, padding, padding, padding)
                ivPhoto.setImageResource(R.drawable.ic_fines_location)
            }
        }
        // The listener is nullable, so a tap does nothing when none is set.
        itemView.setOnClickListener {
            listener?.invoke(
                item,
                bundleOf("fine_id" to item.id)
            )
        }
    }

    /**
     * Clears both the bitmap and the oval background that onSuccess adds.
     */
    private fun resetPhoto() {
        ivPhoto.setImageResource(android.R.color.transparent)
        ivPhoto.setBackgroundResource(android.R.color.transparent)
    }
}
