/*
 * Binds an unpaid order row (NotPaidOrderViewObject) into the item_fines_not_paid layout. It uses
 * Picasso from the app component to load a map image and a circular photo. Rows are reused, so
 * each bind first resets the state a previous item could have left: pending Picasso requests,
 * photo image, background and padding. Only then does it apply the new item. A click passes the
 * item and its "order_id" bundle to the listener.
 */
package app.fines

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.util.CircleTransform
import app.util.formatAmount
import app.util.getFontCompat
import com.squareup.picasso.Callback
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class NotPaidFineViewHolder(parent: ViewGroup) : LayoutItemBinder<NotPaidOrderViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_fines_not_paid
    private val amountView = findView(R.id.tvAmount) as TextView
    private val dateView = findView(R.id.tvDate) as TextView
    private val discountBadgeView = findView(R.id.tvDiscountBadge) as TextView
    private val shortDescriptionView = findView(R.id.tvShortDescription) as TextView
    private val modelView = findView(R.id.tvModel) as TextView
    private val mapView = findView(R.id.ivMap) as ImageView
    private val indicatorView = findView(R.id.ivIndicator) as ImageView
    private val photoView = findView(R.id.ivPhoto) as ImageView

    /**
     * Taken once per holder from the app component and used for every bind.
     */
    private val picasso = App.getAppComponent().picasso

    override fun bind(item: NotPaidOrderViewObject) {
        dateView.text = item.date
        amountView.text = item.amount.formatAmount(context)
        shortDescriptionView.text = item.shortDescription
        modelView.apply {
            text = item.model
            // A null or empty model hides the view entirely.
            visibility = if (!item.model.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        if (item.isNewFine) {
            indicatorView.visibility = View.VISIBLE
            shortDescriptionView.typeface = context.getFontCompat(R.font.roboto_medium)
        } else {
            // INVISIBLE keeps the indicator's space, so the text does not shift between new and
            // older rows.
            indicatorView.visibility = View.INVISIBLE
            shortDescriptionView.typeface = context.getFontCompat(R.font.roboto_regular)
        }

        // The amount is always red here.
        val amountColor = R.color.base_red
        amountView.setTextColor(ContextCompat.getColor(context, amountColor))

        // The discount badge is always hidden in this row.
        discountBadgeView.visibility = View.GONE

        if (!item.mapUrl.isNullOrEmpty()) {
            picasso.load(item.mapUrl)
                .fit()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .centerCrop()
                .into(mapView)
        } else {
            // Cancelling stops a request started for a previously bound item from later replacing
            // the placeholder.
            picasso.cancelRequest(mapView)
            mapView.setImageResource(R.drawable.no_image)
        }

        // Cancelling and clearing before any new load means a row with no photo and no coordinates
        // ends up empty. Without this it would keep the last item's photo or oval background.
        picasso.cancelRequest(photoView)
        clearPhoto()

        // Border size in pixels, passed to CircleTransform for the loaded photo.
        val photoPadding = context.resources.getDimensionPixelSize(R.dimen.fines_item_photo_border)
        val photoUrl = item.photoUrl
        if (!photoUrl.isNullOrEmpty()) {
            // Resets padding that the coordinates branch may have set on this reused view.
            photoView.setPadding(0, 0, 0, 0)
            picasso.load(photoUrl).transform(CircleTransform(photoPadding))
                .fit()
                .centerCrop()
                .into(photoView, object : Callback {
                    override fun onSuccess() {
                        // The oval background is added only after the image loads successfully.
                        photoView.setBackgroundResource(R.drawable.bg_app_oval)
                    }

                    override fun onError(ex: Exception) {
                        // A failed load leaves the photo slot transparent, as after the reset
                        // above.
                        clearPhoto()
                    }
                })
        } else if (item.hasCoordinates) {
            // The map placeholder is inset by size_xs on all sides.
            val padding = context.resources.getDimensionPixelSize(R.dimen.size_xs)
            photoView.setPadding(padding, padding, padding, padding)
            photoView.setImageResource(R.drawable.ic_map_placeholder)
        }

        itemView.setOnClickListener { listener?.invoke(item, bundleOf("order_id" to item.id)) }
    }

    /**
     * Clears both image and background, since a successful load sets the background too.
     */
    private fun clearPhoto() {
        photoView.setImageResource(android.R.color.transparent)
        photoView.setBackgroundResource(android.R.color.transparent)
    }

}
